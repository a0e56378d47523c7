package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.Renderer.PixelFormat;
import com.game.framework.SynthHost;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.ResourceLoadingScene;
import com.belrevex.perfectpianoplus.SoundBank;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;

/**
 * Scene that fills the static SoundBank fields with shared bitmaps and sounds, then attaches
 * whichever scene the launching intent asks for. It plays nothing itself: the synth callbacks
 * below are empty, and all the loading runs in setVolume.
 */
public class LoadingScreen extends KeyboardMidiReceiver {

	/**
	 * Set in setVolume. Every static load method below dereferences it, so none of them can run
	 * before a LoadingScreen has had setVolume called.
	 */
	static Renderer assetLoader;
	/**
	 * Shared by all load methods, and several of them reassign it from their host. Whatever host
	 * is passed in must also be an Activity.
	 */
	static Activity activity;
	/**
	 * One dialog slot serves every loading path. Each path that shows a dialog overwrites this
	 * field, and each dismiss acts on whatever dialog the field holds at that moment.
	 */
	public static ProgressDialog loadingDialog;

	/**
	 * True only for the first LoadingScreen built before the preference flag is stored as false;
	 * see the constructor.
	 */
	boolean firstRun = false;
	Intent launchIntent;
	/**
	 * Same object as activity, typed as a GameHost. The static methods use it to bracket loading
	 * with beginLoading and endLoading and to read the lesson number.
	 */
	static GameHost gameEngine;

	/**
	 * The host is cast to both GameHost and Activity, so a host that is not both fails here with a
	 * ClassCastException.
	 */
	public LoadingScreen(SynthHost synthHost) {
		super(synthHost);
		gameEngine = (GameHost) synthHost;
		activity = (Activity) synthHost;
		// Every new loading pass starts with progressMode false. Only the progress and freestyle
		// branches of setVolume set it to true.
		ResourceLoadingScene.progressMode = false;

		// remember whether this is the app's first launch
		if (PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("isFirstTime", true)) {
			firstRun = true;
			// commit() writes synchronously, so the flag is stored before loading begins. A
			// missing key reads as true, so a fresh install takes this branch once and every later
			// construction reads false.
			PreferenceManager.getDefaultSharedPreferences(activity).edit()
					.putBoolean("isFirstTime", false).commit();
		} else {
			firstRun = false;
		}
	}

	/**
	 * Entry point of the loading pass. It loads the common bitmaps and the piano sounds, then
	 * picks the next scene from the extras on the activity's launching intent. The float argument
	 * is not used.
	 */
	@Override
	public void setVolume(float vol) {
		ResourceLoadingScene.progressMode = false;
		// Must be set before any createBitmap call, here or in the static loaders.
		assetLoader = host.getRendererHost();
		// Read once. The branch at the end of this method tests the extras on this intent.
		launchIntent = activity.getIntent();

		// ProgressDialog has to be created on the UI thread. runOnUiThread runs the task at once
		// when called from that thread and queues it otherwise, so this show always runs before
		// the dismiss task posted further down.
		activity.runOnUiThread(new Runnable() {
			public void run() {

				// No dialog on the very first launch or when soundEnabled is set. Loading proceeds
				// the same way in every case.
				if (!AndroidBandGame.soundEnabled && !firstRun) {
					loadingDialog = ProgressDialog.show(activity, activity
							.getResources().getString(R.string.loading_app),
							activity.getResources().getString(
									R.string.please_wait), true);
					// Cancelling only hides the dialog. Nothing here listens for the cancel, so
					// loading continues to the end.
					loadingDialog.setCancelable(true);
				}

			}
		});

		// load the common images
		if (SoundBank.whiteRounded == null)
			SoundBank.whiteRounded = assetLoader.createBitmap("white_rounded.png",
					PixelFormat.ARGB4444);

		// Each bitmap field is static and outlives this scene, so the null check loads every file
		// at most once per process and later passes reuse the image. All images use ARGB4444.
		if (SoundBank.freestyle == null)
			SoundBank.freestyle = assetLoader.createBitmap("freestyle.png",
					PixelFormat.ARGB4444);

		if (SoundBank.magicKey == null)
			SoundBank.magicKey = assetLoader.createBitmap("magic_key.png",
					PixelFormat.ARGB4444);

		if (SoundBank.progress == null) {
			SoundBank.progress = assetLoader.createBitmap("progress.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.delete == null)
			SoundBank.delete = assetLoader.createBitmap("delete.png",
					PixelFormat.ARGB4444);

		if (SoundBank.scoreBg == null)
			SoundBank.scoreBg = assetLoader.createBitmap("score_bg.png",
					PixelFormat.ARGB4444);

		if (SoundBank.love == null)
			SoundBank.love = assetLoader
					.createBitmap("love.png", PixelFormat.ARGB4444);

		if (SoundBank.like == null)
			SoundBank.like = assetLoader
					.createBitmap("like.png", PixelFormat.ARGB4444);

		if (SoundBank.happy == null)
			SoundBank.happy = assetLoader
					.createBitmap("happy.png", PixelFormat.ARGB4444);

		if (SoundBank.sad == null)
			SoundBank.sad = assetLoader
					.createBitmap("sad.png", PixelFormat.ARGB4444);

		if (SoundBank.restart == null)
			SoundBank.restart = assetLoader.createBitmap("restart.png",
					PixelFormat.ARGB4444);

		if (SoundBank.songPlay == null)
			SoundBank.songPlay = assetLoader.createBitmap("song_play.png",
					PixelFormat.ARGB4444);

		if (SoundBank.share == null)
			SoundBank.share = assetLoader
					.createBitmap("share.png", PixelFormat.ARGB4444);

		if (SoundBank.perfect == null)
			SoundBank.perfect = assetLoader
					.createBitmap("perfect.png", PixelFormat.ARGB4444);

		if (SoundBank.good == null)
			SoundBank.good = assetLoader
					.createBitmap("good.png", PixelFormat.ARGB4444);

		if (SoundBank.leftHand1 == null)
			SoundBank.leftHand1 = assetLoader.createBitmap("lefthand1.png",
					PixelFormat.ARGB4444);

		if (SoundBank.rightHand1 == null)
			SoundBank.rightHand1 = assetLoader.createBitmap("righthand1.png",
					PixelFormat.ARGB4444);

		if (SoundBank.leftHand2 == null)
			SoundBank.leftHand2 = assetLoader.createBitmap("lefthand2.png",
					PixelFormat.ARGB4444);

		if (SoundBank.rightHand2 == null)
			SoundBank.rightHand2 = assetLoader.createBitmap("righthand2.png",
					PixelFormat.ARGB4444);

		if (SoundBank.note == null) {
			SoundBank.note = assetLoader
					.createBitmap("note.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.recAnimOne == null) {
			SoundBank.recAnimOne = assetLoader.createBitmap("rec_anim_one.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.recAnimTwo == null) {
			SoundBank.recAnimTwo = assetLoader.createBitmap("rec_anim_two.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.rec == null) {
			SoundBank.rec = assetLoader
					.createBitmap("rec.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.pianoTopPanel == null) {
			SoundBank.pianoTopPanel = assetLoader.createBitmap("piano_top_panel.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.pianoScroller == null) {
			SoundBank.pianoScroller = assetLoader.createBitmap("piano_scroller.jpg",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.midiPiano == null) {
			SoundBank.midiPiano = assetLoader.createBitmap("midi_piano.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.octaveC1 == null) {
			SoundBank.octaveC1 = assetLoader
					.createBitmap("c1.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.octaveC2 == null) {
			SoundBank.octaveC2 = assetLoader
					.createBitmap("c2.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.octaveC3 == null) {
			SoundBank.octaveC3 = assetLoader
					.createBitmap("c3.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.octaveC4 == null) {
			SoundBank.octaveC4 = assetLoader
					.createBitmap("c4.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.octaveC5 == null) {
			SoundBank.octaveC5 = assetLoader
					.createBitmap("c5.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.octaveC6 == null) {
			SoundBank.octaveC6 = assetLoader
					.createBitmap("c6.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.pianoNavigator == null) {
			SoundBank.pianoNavigator = assetLoader.createBitmap("piano_navigator.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.currentPiano == null) {
			SoundBank.currentPiano = assetLoader.createBitmap("current_piano.png",
					PixelFormat.ARGB4444);
		}

		// shadow bitmaps
		if (SoundBank.cShadow == null) {
			SoundBank.cShadow = assetLoader
					.createBitmap("cSha.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.cShadowHit == null) {
			SoundBank.cShadowHit = assetLoader.createBitmap("cShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.dShadow == null) {
			SoundBank.dShadow = assetLoader
					.createBitmap("dSha.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.dShadowHit == null) {
			SoundBank.dShadowHit = assetLoader.createBitmap("dShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.eShadow == null) {
			SoundBank.eShadow = assetLoader
					.createBitmap("eSha.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.eShadowHit == null) {
			SoundBank.eShadowHit = assetLoader.createBitmap("eShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.fShadow == null) {
			SoundBank.fShadow = assetLoader
					.createBitmap("fSha.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.fShadowHit == null) {
			SoundBank.fShadowHit = assetLoader.createBitmap("fShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.gShadow == null) {
			SoundBank.gShadow = assetLoader
					.createBitmap("gSha.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.gShadowHit == null) {
			SoundBank.gShadowHit = assetLoader.createBitmap("gShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.aShadow == null) {
			SoundBank.aShadow = assetLoader
					.createBitmap("aSha.png", PixelFormat.ARGB4444);
		}
		if (SoundBank.aShadowHit == null) {
			SoundBank.aShadowHit = assetLoader.createBitmap("aShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.bShadow == null) {
			SoundBank.bShadow = assetLoader
					.createBitmap("bSha.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.bShadowHit == null) {
			SoundBank.bShadowHit = assetLoader.createBitmap("bShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.c5Shadow == null) {
			SoundBank.c5Shadow = assetLoader
					.createBitmap("cSha.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.c5ShadowHit == null) {
			SoundBank.c5ShadowHit = assetLoader.createBitmap("cShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.d5Shadow == null) {
			SoundBank.d5Shadow = assetLoader
					.createBitmap("d5Sha.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.d5ShadowHit == null) {
			SoundBank.d5ShadowHit = assetLoader.createBitmap("d5ShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.e5Shadow == null) {
			SoundBank.e5Shadow = assetLoader.createBitmap("e5Sha.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.e5ShadowHit == null) {
			SoundBank.e5ShadowHit = assetLoader.createBitmap("e5ShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.lilShadow == null) {
			SoundBank.lilShadow = assetLoader.createBitmap("lilShadow.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.lilShadowHit == null) {
			SoundBank.lilShadowHit = assetLoader.createBitmap("lilShadowHit.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.back == null) {
			SoundBank.back = assetLoader.createBitmap("back.png",
					PixelFormat.ARGB4444);
		}

		// Loads the piano note sounds once per process; see loadPianoSounds.
		loadPianoSounds(host);

		// Assigned on every pass, without the null check the images use.
		SoundBank.applauseSound = host.getLoaderHost().loadSound("applause.ogg");

		// Queued after the show task above, so when a dialog was shown, this dismisses that one.
		// On the first launch no dismiss happens at all.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (!firstRun && loadingDialog != null)
					loadingDialog.dismiss();
			}
		});

		// The extras are tested in this fixed order and the first one present wins. An intent that
		// carries none of them attaches no new scene here.
		if (launchIntent.hasExtra("isLessons")) {
			loadLessons(host);
		} else if (launchIntent.hasExtra("isLoadGame")) {
			loadGame(host);
		} else if (launchIntent.hasExtra("isLoadLessonsSong")) {

			// The song title picks a song set and a song number. Titles must match exactly, case
			// included, and a null selectedSongName throws NullPointerException. A title not
			// listed keeps whatever songSetId and songNumber were set before. endLoading is called
			// only in the Ode To Joy, Aura Lee and both Warm-up branches.
			gameEngine.beginLoading();

			// figure out which lesson was selected and set those variables
			if (BaseLessonActivity.selectedSongName.equals("Ode To Joy")) {
				gameEngine.endLoading();
				BaseLessonActivity.songSetId = 1;
				BaseLessonActivity.songNumber = 43;
			} else if (BaseLessonActivity.selectedSongName.equals("Jingle Bells")) {
				BaseLessonActivity.songSetId = 9;
				BaseLessonActivity.songNumber = 10;
			} else if (BaseLessonActivity.selectedSongName.equals("Brother John")) {
				BaseLessonActivity.songSetId = 10;
				BaseLessonActivity.songNumber = 19;
			} else if (BaseLessonActivity.selectedSongName.equals("Mexican Hat Dance")) {
				BaseLessonActivity.songSetId = 3;
				BaseLessonActivity.songNumber = 17;
			} else if (BaseLessonActivity.selectedSongName.equals("Aura Lee")) {
				gameEngine.endLoading();
				BaseLessonActivity.songSetId = 2;
				BaseLessonActivity.songNumber = 18;
			} else if (BaseLessonActivity.selectedSongName.equals("Good King")) {
				BaseLessonActivity.songSetId = 8;
				BaseLessonActivity.songNumber = 7;
			} else if (BaseLessonActivity.selectedSongName.equals("My Fifth")) {
				BaseLessonActivity.songSetId = 8;
				BaseLessonActivity.songNumber = 11;
			} else if (BaseLessonActivity.selectedSongName.equals("Tisket A Tasket")) {
				BaseLessonActivity.songSetId = 6;
				BaseLessonActivity.songNumber = 17;
			} else if (BaseLessonActivity.selectedSongName.equals("Au Claire De La Lune")) {
				BaseLessonActivity.songSetId = 6;
				BaseLessonActivity.songNumber = 12;
			} else if (BaseLessonActivity.selectedSongName
					.equals("Harmonic Rockin Intervals")) {
				BaseLessonActivity.songSetId = 7;
				BaseLessonActivity.songNumber = 8;
			} else if (BaseLessonActivity.selectedSongName.equals("The Grand Staff")) {
				BaseLessonActivity.songSetId = 3;
				BaseLessonActivity.songNumber = 12;
			} else if (BaseLessonActivity.selectedSongName
					.equals("Right Hand Warm-up")) {
				BaseLessonActivity.songSetId = 1;
				BaseLessonActivity.songNumber = 34;
				gameEngine.endLoading();
			} else if (BaseLessonActivity.selectedSongName
					.equals("Left Hand Warm-up")) {
				BaseLessonActivity.songSetId = 2;
				BaseLessonActivity.songNumber = 13;
				gameEngine.endLoading();
			}

			// songSetId decides the scene. Set 1 (Ode To Joy) is at most 3 and ends in a
			// PianoScreen. Set 9 (Jingle Bells) falls in 4 to 20 and ends in a NoteScreen.
			loadLessonSong(host);
		} else if (launchIntent.hasExtra("mustLearn")) {
			// Handled exactly like isLessons.
			loadLessons(host);
		} else if (launchIntent.hasExtra("isProgress")) {
			// Set true before the scene is built. The constructor and every later setVolume reset
			// it to false.
			ResourceLoadingScene.progressMode = true;
			KeyboardMidiReceiver progressScene = new ProgressScreen(host);
			host.attachReceiver(progressScene);
		} else if (launchIntent.hasExtra("isFreestyle")) {
			ResourceLoadingScene.progressMode = true;
			loadFreestyle(host);
		}
	}

	/**
	 * Loads the play-along game assets and attaches the game scene, all between beginLoading and
	 * endLoading. Relies on assetLoader and gameEngine having been set by setVolume.
	 */
	public static void loadGame(final SynthHost host) {

		gameEngine.beginLoading();

		// load the assets if they aren't loaded yet
		if (SoundBank.disc == null) {
			SoundBank.disc = assetLoader.createBitmap("disc.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.lilDisc == null) {
			SoundBank.lilDisc = assetLoader.createBitmap("lil_disc.png",
					PixelFormat.ARGB4444);
		}

		// The count-in digits, playGame and pause load on every call, replacing any bitmaps these
		// fields held before.
		SoundBank.countOne = assetLoader
				.createBitmap("1.png", PixelFormat.ARGB4444);

		SoundBank.countTwo = assetLoader
				.createBitmap("2.png", PixelFormat.ARGB4444);

		SoundBank.countThree = assetLoader
				.createBitmap("3.png", PixelFormat.ARGB4444);

		SoundBank.playGame = assetLoader.createBitmap("play_game.png",
				PixelFormat.ARGB4444);
		SoundBank.pause = assetLoader
				.createBitmap("pause.png", PixelFormat.ARGB4444);

		// oneHand, manyMisses, starSound, star, blueGradient and ohSound are shared with the
		// lesson loaders. The null checks let whichever path runs first load them.
		if (SoundBank.oneHand == null)
			SoundBank.oneHand = assetLoader.createBitmap("one_hand.png",
					PixelFormat.ARGB4444);

		if (SoundBank.manyMisses == null) {
			SoundBank.manyMisses = assetLoader.createBitmap("many_misses.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.starSound == null) {
			SoundBank.starSound = host.getLoaderHost().loadSound("star_sound.ogg");
		}

		if (SoundBank.star == null) {
			SoundBank.star = assetLoader.createBitmap("star.png",
					PixelFormat.ARGB4444);
		}

		// load the blue gradient
		if (SoundBank.blueGradient == null) {
			SoundBank.blueGradient = assetLoader.createBitmap("blue_gradient.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.ohSound == null) {
			SoundBank.ohSound = host.getLoaderHost().loadSound("oh.ogg");
		}

		// load up the music game as a scene
		if (ResourceLoadingScene.pendingReload) {
			// pendingReload is consumed here. It is cleared before the SongGameScene is attached,
			// so the next call builds a GameScreen unless something sets the flag again.
			ResourceLoadingScene.pendingReload = false;
			host.attachReceiver(new SongGameScene(host));
		} else {
			host.attachReceiver(new GameScreen(host));
		}

		gameEngine.endLoading();
	}

	/**
	 * Loads the freestyle assets and attaches a FreestyleScreen. The dialog is shown through the
	 * UI thread, while the loading and the dismiss below run on the calling thread.
	 */
	public static void loadFreestyle(final SynthHost host) {

		activity = (Activity) host;

		activity.runOnUiThread(new Runnable() {
			public void run() {
				loadingDialog = ProgressDialog.show(
						activity,
						activity.getResources().getString(R.string.just_a_moment),
						activity.getResources().getString(R.string.please_wait),
						true);
				loadingDialog.setCancelable(true);
			}
		});

		// Load images to the imageBank
		if (SoundBank.stopBeat == null) {
			// One null check on stopBeat decides whether the whole group below loads.
			SoundBank.stopBeat = assetLoader.createBitmap("stop_beat.png",
					PixelFormat.ARGB4444);

			SoundBank.play = assetLoader.createBitmap("play.png",
					PixelFormat.ARGB4444);

			// If one MIDI load fails, the MIDI loads after it in this list are skipped and those
			// fields stay unchanged. The error is only printed, and the bitmap loads after the
			// catch still run.
			try {
				SoundBank.furEliseMidi = host.getLoaderHost().loadMusic("Beethoven_Fur_Elise.mid");
				SoundBank.apologizeMidi = host.getLoaderHost().loadMusic(
						"Apologize-One public, Timbaland.mid");
				SoundBank.greensleevesMidi = host.getLoaderHost().loadMusic("Anonym_Greensleeves.mid");
				SoundBank.canonInDMidi = host.getLoaderHost().loadMusic(
						"Canon in D-Johann Pachelbel.mid");
				SoundBank.silentNightMidi = host.getLoaderHost().loadMusic("Silent Night.mid");
				SoundBank.amazingGraceMidi = host.getLoaderHost().loadMusic("Amazing Grace.mid");
				SoundBank.merryChristmasMidi = host.getLoaderHost()
						.loadMusic("We Wish You a Merry Christmas.mid");
				SoundBank.jingleBellsMidi = host.getLoaderHost().loadMusic(
						"Jingle Bells-James Pierpont.mid");
				SoundBank.happyBirthdayMidi = host.getLoaderHost().loadMusic("Happy Birthday.mid");
				SoundBank.twinkleMidi = host.getLoaderHost().loadMusic("twinkle.mid");
			} catch (Exception e) {
				e.printStackTrace();
			}

			SoundBank.beatAnim1 = assetLoader.createBitmap("beatAnim1.png",
					PixelFormat.ARGB4444);

			SoundBank.beatAnim2 = assetLoader.createBitmap("beatAnim2.png",
					PixelFormat.ARGB4444);

			SoundBank.beatLoader = assetLoader.createBitmap("beat_loader.png",
					PixelFormat.ARGB4444);

			SoundBank.trackLoader = assetLoader.createBitmap("track_loader.png",
					PixelFormat.ARGB4444);

			SoundBank.loadRecs = assetLoader.createBitmap("load_recs.png",
					PixelFormat.ARGB4444);

			SoundBank.pauseFreestyle = assetLoader.createBitmap("pauseFreestyle.png",
					PixelFormat.ARGB4444);

		}

		// dismiss the dialog
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// Attached after the assets are in place, whether or not they were loaded on this call.
		host.attachReceiver(new FreestyleScreen(host));
	}

	/**
	 * Loads the lesson menu assets, then hands over to one of three lesson loaders by lesson
	 * number: up to 3, 4 to 10, or 11 to 20. A number above 20 attaches no scene.
	 */
	public static void loadLessons(final SynthHost host) {

		// load the images
		if (SoundBank.loveBig == null)
			SoundBank.loveBig = assetLoader.createBitmap("love_big.png",
					PixelFormat.ARGB4444);

		if (SoundBank.oneHand == null)
			SoundBank.oneHand = assetLoader.createBitmap("one_hand.png",
					PixelFormat.ARGB4444);

		if (SoundBank.manyMisses == null) {
			SoundBank.manyMisses = assetLoader.createBitmap("many_misses.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.starSound == null) {
			SoundBank.starSound = host.getLoaderHost().loadSound("star_sound.ogg");
		}

		if (SoundBank.star == null) {
			SoundBank.star = assetLoader.createBitmap("star.png",
					PixelFormat.ARGB4444);
		}

		// load the blue gradient
		if (SoundBank.blueGradient == null) {
			SoundBank.blueGradient = assetLoader.createBitmap("blue_gradient.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.grandStaff1 == null)
			SoundBank.grandStaff1 = assetLoader.createBitmap("grand_staff1.png",
					PixelFormat.ARGB4444);

		if (SoundBank.grandStaff2 == null)
			SoundBank.grandStaff2 = assetLoader.createBitmap("grand_staff2.png",
					PixelFormat.ARGB4444);

		if (SoundBank.twinkleTimeSignature == null) {
			SoundBank.twinkleTimeSignature = assetLoader.createBitmap(
					"twinkle_time_signature.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.padlock == null)
			SoundBank.padlock = assetLoader
					.createBitmap("padlock.png", PixelFormat.ARGB4444);

		if (SoundBank.trebleClefFingering == null)
			SoundBank.trebleClefFingering = assetLoader.createBitmap("treble_clef_fingering.png",
					PixelFormat.ARGB4444);

		if (SoundBank.bassClefFingering == null)
			SoundBank.bassClefFingering = assetLoader.createBitmap("bass_clef_fingering.png",
					PixelFormat.ARGB4444);

		// load the toc images
		if (SoundBank.toc == null) {
			SoundBank.toc = assetLoader.createBitmap("toc.png",
					PixelFormat.ARGB4444);

			SoundBank.toc2 = assetLoader
					.createBitmap("toc2.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.speechOn == null)
			SoundBank.speechOn = assetLoader.createBitmap("speech_on.png",
					PixelFormat.ARGB4444);

		if (SoundBank.speechOff == null)
			SoundBank.speechOff = assetLoader.createBitmap("speech_off.png",
					PixelFormat.ARGB4444);

		if (SoundBank.book1 == null)
			SoundBank.book1 = assetLoader.createBitmap("book1.png",
					PixelFormat.ARGB4444);

		if (SoundBank.book2 == null)
			SoundBank.book2 = assetLoader.createBitmap("book2.png",
					PixelFormat.ARGB4444);

		if (SoundBank.book3 == null)
			SoundBank.book3 = assetLoader.createBitmap("book3.png",
					PixelFormat.ARGB4444);

		if (SoundBank.book6 == null)
			SoundBank.book6 = assetLoader.createBitmap("book6.png",
					PixelFormat.ARGB4444);

		if (SoundBank.lilBook == null)
			SoundBank.lilBook = assetLoader.createBitmap("lilbook.png",
					PixelFormat.ARGB4444);

		if (SoundBank.prev == null)
			SoundBank.prev = assetLoader.createBitmap("prev.png",
					PixelFormat.ARGB4444);

		if (SoundBank.next == null)
			SoundBank.next = assetLoader.createBitmap("next.png",
					PixelFormat.ARGB4444);

		// With unlockChecked set, the lesson chosen in LessonsMenuActivity wins over the engine's
		// current lesson number. For example, selectedLesson 7 goes to loadSecondLessons, which
		// attaches a LessonPlayer.
		if (LessonsMenuActivity.unlockChecked) {
			// -1, or any other value below 4, also falls in this first range.
			if (LessonsMenuActivity.selectedLesson <= 3) {
				loadFirstLessons(host);
			} else if (LessonsMenuActivity.selectedLesson <= 10) {
				loadSecondLessons(host);
			} else if (LessonsMenuActivity.selectedLesson <= 20) {
				loadThirdLessons(host);
			}

			// Reset only after the chosen loader returns, so inside that loader selectedLesson
			// still holds the chosen number.
			LessonsMenuActivity.selectedLesson = -1;
		} else {
			// getLessonNumber is called again for each test, up to three times.
			if (gameEngine.getLessonNumber() <= 3) {
				loadFirstLessons(host);
			} else if (gameEngine.getLessonNumber() <= 10) {
				loadSecondLessons(host);
			} else if (gameEngine.getLessonNumber() <= 20) {
				loadThirdLessons(host);
			}
		}
	}

	/**
	 * Loads the assets for lessons 1 to 3 and attaches a LessonScreen.
	 */
	public static void loadFirstLessons(final SynthHost host) {

		// unlockChecked is cleared only when selectedLesson is already -1 on entry. On the
		// unlockChecked path from loadLessons, selectedLesson still holds the chosen lesson here,
		// so the flag stays set through that call.
		if (LessonsMenuActivity.selectedLesson == -1) {
			LessonsMenuActivity.unlockChecked = false;
		}

		activity = (Activity) host;

		// Shown through the UI thread. The loading below runs on the calling thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				loadingDialog = ProgressDialog.show(
						activity,
						activity.getResources().getString(R.string.just_a_moment),
						activity.getResources().getString(R.string.please_wait),
						true);
				loadingDialog.setCancelable(true);
			}
		});

		// load the tip images if the preference is on
		if (PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("prefShowMidiNav", true) && SoundBank.tip == null) {
			// Loaded only while the prefShowMidiNav preference is on, and a missing key counts as
			// on. oneHandInverted loads together with tip, so a tip that is already set skips
			// both.
			SoundBank.tip = assetLoader.createBitmap("tip.png",
					PixelFormat.ARGB4444);

			SoundBank.oneHandInverted = assetLoader.createBitmap("one_hand_inverted.png",
					PixelFormat.ARGB4444);
		}

		// load images for lessons 1 to 3
		if (SoundBank.fingersNumber == null) {
			// One null check on fingersNumber decides whether this whole group loads.
			// loadFirstLessonSong loads the same group under the same key, so whichever method
			// runs first fills it for the other.
			SoundBank.fingersNumber = assetLoader.createBitmap("fingers_number.png",
					PixelFormat.ARGB4444);

			SoundBank.twoThreePointer = assetLoader.createBitmap("two_three_pointer.png",
					PixelFormat.ARGB4444);

			SoundBank.lowHighSounds = assetLoader.createBitmap("low_high_sounds.png",
					PixelFormat.ARGB4444);

			SoundBank.twoHands = assetLoader.createBitmap("two_hands.png",
					PixelFormat.ARGB4444);

			SoundBank.threeHands = assetLoader.createBitmap("three_hands.png",
					PixelFormat.ARGB4444);

			SoundBank.rightHandCPosition = assetLoader.createBitmap("righthand_c_position.png",
					PixelFormat.ARGB4444);

			SoundBank.leftHandCPosition = assetLoader.createBitmap("lefthand_c_position.png",
					PixelFormat.ARGB4444);

			SoundBank.trebleClefSign = assetLoader.createBitmap("treble_clef_sign.png",
					PixelFormat.ARGB4444);

			SoundBank.theBassClefSign = assetLoader.createBitmap("the_bass_clef_sign.png",
					PixelFormat.ARGB4444);

			SoundBank.rightHandWarmUp = assetLoader.createBitmap("right_hand_warm_up.png",
					PixelFormat.ARGB4444);

			SoundBank.leftHandWarmUp = assetLoader.createBitmap("left_hand_warm_up.png",
					PixelFormat.ARGB4444);

			SoundBank.leftHandWarmUp2 = assetLoader.createBitmap("left_hand_warm_up2.png",
					PixelFormat.ARGB4444);

			SoundBank.leftHandWarmUp3 = assetLoader.createBitmap("left_hand_warm_up3.png",
					PixelFormat.ARGB4444);

			SoundBank.rightHandWarmUp2 = assetLoader.createBitmap("right_hand_warm_up2.png",
					PixelFormat.ARGB4444);

			SoundBank.rightHandWarmUp3 = assetLoader.createBitmap("right_hand_warm_up3.png",
					PixelFormat.ARGB4444);

			SoundBank.odeToJoy1 = assetLoader.createBitmap("ode_to_joy1.png",
					PixelFormat.ARGB4444);

			SoundBank.odeToJoy2 = assetLoader.createBitmap("ode_to_joy2.png",
					PixelFormat.ARGB4444);

			SoundBank.aboutQuarterNote = assetLoader.createBitmap("aboutQuarterNote.png",
					PixelFormat.ARGB4444);

			SoundBank.aboutHalfNote = assetLoader.createBitmap("aboutHalfNote.png",
					PixelFormat.ARGB4444);

			SoundBank.aboutWholeNote = assetLoader.createBitmap("aboutWholeNote.png",
					PixelFormat.ARGB4444);

			SoundBank.auraLee1 = assetLoader.createBitmap("aura_lee1.png",
					PixelFormat.ARGB4444);

			SoundBank.auraLee2 = assetLoader.createBitmap("aura_lee2.png",
					PixelFormat.ARGB4444);

			SoundBank.rightLeftHandPosition = assetLoader.createBitmap(
					"right_left_hand_position.png", PixelFormat.ARGB4444);

			SoundBank.theGrandStaff = assetLoader.createBitmap("the_grand_staff.png",
					PixelFormat.ARGB4444);

			SoundBank.timeSignature = assetLoader.createBitmap("time_signature.png",
					PixelFormat.ARGB4444);

			SoundBank.timeSignature2 = assetLoader.createBitmap("time_signature2.png",
					PixelFormat.ARGB4444);

			SoundBank.timeSignature4Beats = assetLoader.createBitmap(
					"time_signature_4beats.png", PixelFormat.ARGB4444);

			SoundBank.quarterNoteOneBeat = assetLoader.createBitmap("quarter_note_one_beat.png",
					PixelFormat.ARGB4444);

			SoundBank.mexicanHatDance1 = assetLoader.createBitmap("mexican_hat_dance1.png",
					PixelFormat.ARGB4444);

			SoundBank.mexicanHatDance2 = assetLoader.createBitmap("mexican_hat_dance2.png",
					PixelFormat.ARGB4444);
		}

		// dismiss the dialog
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// load up the lesson screen
		host.attachReceiver(new LessonScreen(host));
	}

	/**
	 * Loads the assets for lessons 4 to 10 and attaches a LessonPlayer.
	 */
	public static void loadSecondLessons(final SynthHost host) {

		// Same rule as in loadFirstLessons.
		if (LessonsMenuActivity.selectedLesson == -1) {
			LessonsMenuActivity.unlockChecked = false;
		}

		activity = (Activity) host;

		activity.runOnUiThread(new Runnable() {
			public void run() {
				loadingDialog = ProgressDialog.show(
						activity,
						activity.getResources().getString(R.string.just_a_moment),
						activity.getResources().getString(R.string.please_wait),
						true);
				loadingDialog.setCancelable(true);
			}
		});

		// May already be set by loadFirstLessons when the tip preference is on.
		if (SoundBank.oneHandInverted == null) {
			SoundBank.oneHandInverted = assetLoader.createBitmap("one_hand_inverted.png",
					PixelFormat.ARGB4444);
		}

		// load images for lessons 4 to 10
		if (SoundBank.notesCount == null) {
			// One null check on notesCount decides whether this whole group loads.
			SoundBank.notesCount = assetLoader.createBitmap("notes_count.png",
					PixelFormat.ARGB4444);

			SoundBank.assigningCounts = assetLoader.createBitmap("assigning_counts.png",
					PixelFormat.ARGB4444);

			SoundBank.countOneTwoThree = assetLoader.createBitmap("123.png",
					PixelFormat.ARGB4444);

			SoundBank.trebleClefOptions = assetLoader.createBitmap("treble_clef_otpions.png",
					PixelFormat.ARGB4444);

			SoundBank.bassClefOptions = assetLoader.createBitmap("bass_clef_otpions.png",
					PixelFormat.ARGB4444);

			SoundBank.addOneG = assetLoader.createBitmap("add_one_g.png",
					PixelFormat.ARGB4444);

			SoundBank.addOneC = assetLoader.createBitmap("add_one_c.png",
					PixelFormat.ARGB4444);

			SoundBank.addOneF = assetLoader.createBitmap("add_one_f.png",
					PixelFormat.ARGB4444);

			// Inside the group these three are assigned without their own null checks. When
			// reached through loadLessons, they replace the ones loaded there.
			SoundBank.starSound = host.getLoaderHost().loadSound("star_sound.ogg");

			SoundBank.star = assetLoader.createBitmap("star.png",
					PixelFormat.ARGB4444);

			// load the blue gradient
			SoundBank.blueGradient = assetLoader.createBitmap("blue_gradient.png",
					PixelFormat.ARGB4444);

			SoundBank.nameNoteOne = assetLoader.createBitmap("name_note_one.png",
					PixelFormat.ARGB4444);

			SoundBank.nameNoteTwo = assetLoader.createBitmap("name_note_two.png",
					PixelFormat.ARGB4444);

			SoundBank.cdefg = assetLoader.createBitmap("cdefg.png",
					PixelFormat.ARGB4444);

			SoundBank.countOneToFive = assetLoader.createBitmap("12345.png",
					PixelFormat.ARGB4444);

			SoundBank.nameNoteThree = assetLoader.createBitmap("name_note_three.png",
					PixelFormat.ARGB4444);

			SoundBank.melodicIntervals = assetLoader.createBitmap("melodic_intervals.png",
					PixelFormat.ARGB4444);

			SoundBank.auClaire = assetLoader.createBitmap("au_claire.png",
					PixelFormat.ARGB4444);

			SoundBank.tisket1 = assetLoader.createBitmap("tisket1.png",
					PixelFormat.ARGB4444);

			SoundBank.tisket2 = assetLoader.createBitmap("tisket2.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic1 = assetLoader.createBitmap("melodic1.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic2 = assetLoader.createBitmap("melodic2.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic3 = assetLoader.createBitmap("melodic3.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4 = assetLoader.createBitmap("melodic4.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic5 = assetLoader.createBitmap("melodic5.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic6 = assetLoader.createBitmap("melodic6.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic7 = assetLoader.createBitmap("melodic7.png",
					PixelFormat.ARGB4444);

			SoundBank.harmonicIntervals1 = assetLoader.createBitmap("harmonic_intervals_1.png",
					PixelFormat.ARGB4444);

			SoundBank.harmonicRockinIntervals1 = assetLoader.createBitmap(
					"harmonic_rockin_intervals_1.png", PixelFormat.ARGB4444);

			SoundBank.harmonicRockinIntervals2 = assetLoader.createBitmap(
					"harmonic_rockin_intervals_2.png", PixelFormat.ARGB4444);

			SoundBank.harmonicIntervals2 = assetLoader.createBitmap("harmonic_intervals_2.png",
					PixelFormat.ARGB4444);

			SoundBank.harmonicIntervals3 = assetLoader.createBitmap("harmonic_intervals_3.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th = assetLoader.createBitmap("melodic_4th_5th.png",
					PixelFormat.ARGB4444);

			SoundBank.goodKing1 = assetLoader.createBitmap("good_king_1.png",
					PixelFormat.ARGB4444);

			SoundBank.goodKing2 = assetLoader.createBitmap("good_king_2.png",
					PixelFormat.ARGB4444);

			SoundBank.myFifth1 = assetLoader.createBitmap("my_fifth_1.png",
					PixelFormat.ARGB4444);

			SoundBank.myFifth2 = assetLoader.createBitmap("my_fifth_2.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th2 = assetLoader.createBitmap("melodic_4th_5th_2.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th3 = assetLoader.createBitmap("melodic_4th_5th_3.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th4 = assetLoader.createBitmap("melodic_4th_5th_4.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th5 = assetLoader.createBitmap("melodic_4th_5th_5.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th6 = assetLoader.createBitmap("melodic_4th_5th_6.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th7 = assetLoader.createBitmap("melodic_4th_5th_7.png",
					PixelFormat.ARGB4444);

			SoundBank.harmonic4th5ths = assetLoader.createBitmap("harmonic_4th_5ths.png",
					PixelFormat.ARGB4444);

			SoundBank.harmonic4th5ths2 = assetLoader.createBitmap("harmonic_4th_5ths_2.png",
					PixelFormat.ARGB4444);

			SoundBank.jingleBells1 = assetLoader.createBitmap("jingle_bells_1.png",
					PixelFormat.ARGB4444);

			SoundBank.jingleBells2 = assetLoader.createBitmap("jingle_bells_2.png",
					PixelFormat.ARGB4444);

			SoundBank.jingleBells4 = assetLoader.createBitmap("jingle_bells_4.png",
					PixelFormat.ARGB4444);

			SoundBank.cMajorChord = assetLoader.createBitmap("c_major_chord.png",
					PixelFormat.ARGB4444);

			SoundBank.cMajor2 = assetLoader.createBitmap("c_major_2.png",
					PixelFormat.ARGB4444);

			SoundBank.cMajorChordsLH = assetLoader.createBitmap("c_major_chords_LH.png",
					PixelFormat.ARGB4444);

			SoundBank.cMajorChordsRH = assetLoader.createBitmap("c_major_chords_RH.png",
					PixelFormat.ARGB4444);

			SoundBank.cMajorChordsBH = assetLoader.createBitmap("c_major_chords_BH.png",
					PixelFormat.ARGB4444);

			SoundBank.brotherJohn1 = assetLoader.createBitmap("brother_john_1.png",
					PixelFormat.ARGB4444);

			SoundBank.brotherJohn2 = assetLoader.createBitmap("brother_john_2.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.ohSound == null) {
			SoundBank.ohSound = host.getLoaderHost().loadSound("oh.ogg");
		}

		// dismiss the dialog
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// load up the lesson screen
		host.attachReceiver(new LessonPlayer(host));
	}

	/**
	 * Loads the assets for lessons 11 to 20 and attaches a LessonScene.
	 */
	public static void loadThirdLessons(final SynthHost host) {

		// Same rule as in loadFirstLessons.
		if (LessonsMenuActivity.selectedLesson == -1) {
			LessonsMenuActivity.unlockChecked = false;
		}

		activity = (Activity) host;

		activity.runOnUiThread(new Runnable() {
			public void run() {
				loadingDialog = ProgressDialog.show(
						activity,
						activity.getResources().getString(R.string.just_a_moment),
						activity.getResources().getString(R.string.please_wait),
						true);
				loadingDialog.setCancelable(true);
			}
		});

		// load images for lessons 11 to 20
		if (SoundBank.introducingBForLeftH == null) {

			// The whole group is keyed on introducingBForLeftH, the first field it assigns.
			SoundBank.introducingBForLeftH = assetLoader.createBitmap(
					"introducing_b_for_leftH.png", PixelFormat.ARGB4444);

			SoundBank.introducingBForLeftH2 = assetLoader.createBitmap(
					"introducing_b_for_leftH2.png", PixelFormat.ARGB4444);

			SoundBank.twoImportantChordsCMajor = assetLoader.createBitmap(
					"two_important_chords_c_major.png", PixelFormat.ARGB4444);

			SoundBank.twoImportantChordsG7 = assetLoader.createBitmap(
					"two_important_chords_g7.png", PixelFormat.ARGB4444);

			SoundBank.introducingBForLeftH3 = assetLoader.createBitmap(
					"introducing_b_for_leftH3.png", PixelFormat.ARGB4444);

			SoundBank.merrilyWeRollAlong = assetLoader.createBitmap(
					"merily_we_roll_along.png", PixelFormat.ARGB4444);

			SoundBank.merrilyWeRollAlong2 = assetLoader.createBitmap(
					"merily_we_roll_along2.png", PixelFormat.ARGB4444);

			SoundBank.largo1 = assetLoader.createBitmap("largo1.png",
					PixelFormat.ARGB4444);

			SoundBank.largo2 = assetLoader.createBitmap("largo2.png",
					PixelFormat.ARGB4444);

			SoundBank.introducingBForRightH = assetLoader.createBitmap(
					"introducing_b_for_RightH.png", PixelFormat.ARGB4444);

			SoundBank.introducingBForRightH2 = assetLoader.createBitmap(
					"introducing_b_for_RightH2.png", PixelFormat.ARGB4444);

			SoundBank.twoImportantChordsCMajorRH = assetLoader.createBitmap(
					"two_important_chords_c_major_rh.png", PixelFormat.ARGB4444);

			SoundBank.twoImportantChordsG7RH = assetLoader.createBitmap(
					"two_important_chords_g7_rh.png", PixelFormat.ARGB4444);

			SoundBank.introducingBForRightH3 = assetLoader.createBitmap(
					"introducing_b_for_rightH3.png", PixelFormat.ARGB4444);

			SoundBank.maryAnn1 = assetLoader.createBitmap("mary_ann1.png",
					PixelFormat.ARGB4444);

			SoundBank.maryAnn2 = assetLoader.createBitmap("mary_ann2.png",
					PixelFormat.ARGB4444);

			SoundBank.maryAnn3 = assetLoader.createBitmap("mary_ann3.png",
					PixelFormat.ARGB4444);

			SoundBank.maryAnn4 = assetLoader.createBitmap("mary_ann4.png",
					PixelFormat.ARGB4444);

			// Load images for the G7 Chord Lesson
			SoundBank.g7ChordLH1 = assetLoader.createBitmap("g7ChordLH1.png",
					PixelFormat.ARGB4444);

			SoundBank.g7ChordLH2 = assetLoader.createBitmap("g7ChordLH2.png",
					PixelFormat.ARGB4444);

			SoundBank.g7ChordLH3 = assetLoader.createBitmap("g7ChordLH3.png",
					PixelFormat.ARGB4444);

			SoundBank.g7ChordLH = assetLoader.createBitmap("g7ChordLH.png",
					PixelFormat.ARGB4444);

			SoundBank.g7ChordRH2 = assetLoader.createBitmap("g7ChordRH2.png",
					PixelFormat.ARGB4444);

			SoundBank.rightHandChordSymbols1 = assetLoader.createBitmap(
					"right_hand_chord_symbols1.png", PixelFormat.ARGB4444);

			SoundBank.rightHandChordSymbols2 = assetLoader.createBitmap(
					"right_hand_chord_symbols2.png", PixelFormat.ARGB4444);

			SoundBank.rightHandChordSymbols3 = assetLoader.createBitmap(
					"right_hand_chord_symbols3.png", PixelFormat.ARGB4444);

			SoundBank.newTimeSignature = assetLoader.createBitmap(
					"new_time_signature.png", PixelFormat.ARGB4444);

			SoundBank.newTimeSignature2 = assetLoader.createBitmap(
					"new_time_signature2.png", PixelFormat.ARGB4444);

			SoundBank.rockets1 = assetLoader.createBitmap("rockets1.png",
					PixelFormat.ARGB4444);

			SoundBank.rockets2 = assetLoader.createBitmap("rockets2.png",
					PixelFormat.ARGB4444);

			SoundBank.reviewingDynamics1 = assetLoader.createBitmap(
					"reviewing_dynamics1.png", PixelFormat.ARGB4444);

			SoundBank.reviewingDynamics2 = assetLoader.createBitmap(
					"reviewing_dynamics2.png", PixelFormat.ARGB4444);

			SoundBank.whatCanIShare1 = assetLoader.createBitmap(
					"what_can_i_share1.png", PixelFormat.ARGB4444);

			SoundBank.whatCanIShare2 = assetLoader.createBitmap(
					"what_can_i_share2.png", PixelFormat.ARGB4444);

			SoundBank.whatCanIShare3 = assetLoader.createBitmap(
					"what_can_i_share3.png", PixelFormat.ARGB4444);

			SoundBank.whatCanIShare4 = assetLoader.createBitmap(
					"what_can_i_share4.png", PixelFormat.ARGB4444);

			SoundBank.dayIsDone1 = assetLoader.createBitmap("day_is_done1.png",
					PixelFormat.ARGB4444);

			SoundBank.dayIsDone2 = assetLoader.createBitmap("day_is_done2.png",
					PixelFormat.ARGB4444);

			SoundBank.slursAndTies1 = assetLoader.createBitmap("slurs_and_ties1.png",
					PixelFormat.ARGB4444);

			SoundBank.slursAndTies2 = assetLoader.createBitmap("slurs_and_ties2.png",
					PixelFormat.ARGB4444);

			SoundBank.introducingAForLeftH = assetLoader.createBitmap(
					"introducing_a_for_leftH.png", PixelFormat.ARGB4444);

			SoundBank.introducingAForLeftH2 = assetLoader.createBitmap(
					"introducing_a_for_leftH2.png", PixelFormat.ARGB4444);

			SoundBank.fMajorChord = assetLoader.createBitmap("f_major_chord.png",
					PixelFormat.ARGB4444);

			SoundBank.introducingAForLeftH3 = assetLoader.createBitmap(
					"introducing_a_for_leftH3.png", PixelFormat.ARGB4444);

			SoundBank.introALhWarmup = assetLoader.createBitmap(
					"intro_a_lh_warmup.png", PixelFormat.ARGB4444);

			SoundBank.whenTheSaintsGo = assetLoader.createBitmap(
					"when_the_saints_go.png", PixelFormat.ARGB4444);

			SoundBank.whenTheSaintsGo2 = assetLoader.createBitmap(
					"when_the_saints_go2.png", PixelFormat.ARGB4444);

			SoundBank.whenTheSaintsGo3 = assetLoader.createBitmap(
					"when_the_saints_go3.png", PixelFormat.ARGB4444);

			SoundBank.whenTheSaintsGo4 = assetLoader.createBitmap(
					"when_the_saints_go4.png", PixelFormat.ARGB4444);

			SoundBank.introducingAForRightH = assetLoader.createBitmap(
					"introducing_a_for_RightH.png", PixelFormat.ARGB4444);

			SoundBank.introducingAForRightH2 = assetLoader.createBitmap(
					"introducing_a_for_RightH2.png", PixelFormat.ARGB4444);

			SoundBank.fMajorForRightH = assetLoader.createBitmap(
					"f_major_for_rightH.png", PixelFormat.ARGB4444);

			SoundBank.fMajorForRightH2 = assetLoader.createBitmap(
					"f_major_for_rightH2.png", PixelFormat.ARGB4444);

			SoundBank.introARhWarmup = assetLoader.createBitmap(
					"intro_a_rh_warmup.png", PixelFormat.ARGB4444);

			SoundBank.whenTheSaints1 = assetLoader.createBitmap(
					"when_the_saints1.png", PixelFormat.ARGB4444);

			SoundBank.whenTheSaints2 = assetLoader.createBitmap(
					"when_the_saints2.png", PixelFormat.ARGB4444);

			SoundBank.whenTheSaints3 = assetLoader.createBitmap(
					"when_the_saints3.png", PixelFormat.ARGB4444);

			SoundBank.whenTheSaints4 = assetLoader.createBitmap(
					"when_the_saints4.png", PixelFormat.ARGB4444);

			SoundBank.fMajorChord2LH = assetLoader.createBitmap(
					"f_major_chord2_LH.png", PixelFormat.ARGB4444);

			SoundBank.imGonnaLayMyBurdenDown = assetLoader.createBitmap(
					"im_gonna_lay_my_burden_down.png", PixelFormat.ARGB4444);

			SoundBank.imGonnaLayMyBurdenDown2 = assetLoader.createBitmap(
					"im_gonna_lay_my_burden_down2.png", PixelFormat.ARGB4444);

			SoundBank.fMajorForChordRH = assetLoader.createBitmap(
					"f_major_for_chord_RH.png", PixelFormat.ARGB4444);

			SoundBank.waltzingChords = assetLoader.createBitmap(
					"waltzing_chords.png", PixelFormat.ARGB4444);

			SoundBank.waltzingChords2 = assetLoader.createBitmap(
					"waltzing_chords2.png", PixelFormat.ARGB4444);

			SoundBank.gPosition = assetLoader.createBitmap("g_position.png",
					PixelFormat.ARGB4444);

			SoundBank.gPosition2 = assetLoader.createBitmap("g_position2.png",
					PixelFormat.ARGB4444);

			SoundBank.gPosition3 = assetLoader.createBitmap("g_position3.png",
					PixelFormat.ARGB4444);

			SoundBank.melodicIntervalsInGPosition = assetLoader.createBitmap(
					"melodic_intervals_in_G_Position.png", PixelFormat.ARGB4444);

			SoundBank.harmonicIntervalsInGPosition = assetLoader.createBitmap(
					"harmonic_intervals_in_G_Position.png", PixelFormat.ARGB4444);

			SoundBank.aFriendLikeYou = assetLoader.createBitmap(
					"a_friend_like_you.png", PixelFormat.ARGB4444);

			SoundBank.aFriendLikeYou2 = assetLoader.createBitmap(
					"a_friend_like_you2.png", PixelFormat.ARGB4444);

			SoundBank.loveSomebody1 = assetLoader.createBitmap(
					"love_somebody1.png", PixelFormat.ARGB4444);

			SoundBank.loveSomebody2 = assetLoader.createBitmap(
					"love_somebody2.png", PixelFormat.ARGB4444);

			SoundBank.theBandleader1 = assetLoader.createBitmap(
					"the_bandleader1.png", PixelFormat.ARGB4444);

			SoundBank.theBandleader2 = assetLoader.createBitmap(
					"the_bandleader1.png", PixelFormat.ARGB4444);

			SoundBank.sharpSign = assetLoader.createBitmap("sharp_sign.png",
					PixelFormat.ARGB4444);

			SoundBank.sharpSign2 = assetLoader.createBitmap("sharp_sign2.png",
					PixelFormat.ARGB4444);

			SoundBank.moneyCantBuyEverything1 = assetLoader.createBitmap(
					"money_cant_buy_everything1.png", PixelFormat.ARGB4444);

			SoundBank.moneyCantBuyEverything2 = assetLoader.createBitmap(
					"money_cant_buy_everything2.png", PixelFormat.ARGB4444);

			SoundBank.moneyCantBuyEverything3 = assetLoader.createBitmap(
					"money_cant_buy_everything3.png", PixelFormat.ARGB4444);

			SoundBank.moneyCantBuyEverything4 = assetLoader.createBitmap(
					"money_cant_buy_everything4.png", PixelFormat.ARGB4444);

			SoundBank.handAnatomy = assetLoader.createBitmap(
					"hand_anatomy.png", PixelFormat.ARGB4444);

			SoundBank.redArrow = assetLoader.createBitmap("red_arrow.png",
					PixelFormat.ARGB4444);

		}

		// dismiss the dialog
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// load up the lesson screen
		host.attachReceiver(new LessonScene(host));
	}

	/**
	 * Loads the assets a lesson song needs, then picks a song loader from songSetId: up to 3, or 4
	 * to 20. A songSetId above 20 attaches no scene.
	 */
	public static void loadLessonSong(final SynthHost host) {

		// load the images
		if (SoundBank.loveBig == null)
			SoundBank.loveBig = assetLoader.createBitmap("love_big.png",
					PixelFormat.ARGB4444);

		if (SoundBank.oneHand == null)
			SoundBank.oneHand = assetLoader.createBitmap("one_hand.png",
					PixelFormat.ARGB4444);

		if (SoundBank.manyMisses == null) {
			SoundBank.manyMisses = assetLoader.createBitmap("many_misses.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.starSound == null) {
			SoundBank.starSound = host.getLoaderHost().loadSound("star_sound.ogg");
		}

		if (SoundBank.star == null) {
			SoundBank.star = assetLoader.createBitmap("star.png",
					PixelFormat.ARGB4444);
		}

		// load the blue gradient
		if (SoundBank.blueGradient == null) {
			SoundBank.blueGradient = assetLoader.createBitmap("blue_gradient.png",
					PixelFormat.ARGB4444);
		}

		// load the toc images
		if (SoundBank.toc == null) {
			SoundBank.toc = assetLoader.createBitmap("toc.png",
					PixelFormat.ARGB4444);
			SoundBank.toc2 = assetLoader
					.createBitmap("toc2.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.grandStaff1 == null)
			SoundBank.grandStaff1 = assetLoader.createBitmap("grand_staff1.png",
					PixelFormat.ARGB4444);

		if (SoundBank.grandStaff2 == null)
			SoundBank.grandStaff2 = assetLoader.createBitmap("grand_staff2.png",
					PixelFormat.ARGB4444);

		if (SoundBank.twinkleTimeSignature == null) {
			SoundBank.twinkleTimeSignature = assetLoader.createBitmap(
					"twinkle_time_signature.png", PixelFormat.ARGB4444);
		}

		if (SoundBank.padlock == null)
			SoundBank.padlock = assetLoader
					.createBitmap("padlock.png", PixelFormat.ARGB4444);

		if (SoundBank.trebleClefFingering == null)
			SoundBank.trebleClefFingering = assetLoader.createBitmap("treble_clef_fingering.png",
					PixelFormat.ARGB4444);

		if (SoundBank.bassClefFingering == null)
			SoundBank.bassClefFingering = assetLoader.createBitmap("bass_clef_fingering.png",
					PixelFormat.ARGB4444);

		if (SoundBank.book1 == null)
			SoundBank.book1 = assetLoader.createBitmap("book1.png",
					PixelFormat.ARGB4444);

		if (SoundBank.book2 == null)
			SoundBank.book2 = assetLoader.createBitmap("book2.png",
					PixelFormat.ARGB4444);

		if (SoundBank.book3 == null)
			SoundBank.book3 = assetLoader.createBitmap("book3.png",
					PixelFormat.ARGB4444);

		if (SoundBank.book6 == null)
			SoundBank.book6 = assetLoader.createBitmap("book6.png",
					PixelFormat.ARGB4444);

		if (SoundBank.lilBook == null)
			SoundBank.lilBook = assetLoader.createBitmap("lilbook.png",
					PixelFormat.ARGB4444);

		if (SoundBank.prev == null)
			SoundBank.prev = assetLoader.createBitmap("prev.png",
					PixelFormat.ARGB4444);

		if (SoundBank.next == null)
			SoundBank.next = assetLoader.createBitmap("next.png",
					PixelFormat.ARGB4444);

		// For example, Mexican Hat Dance sets songSetId 3, which still goes to
		// loadFirstLessonSong. Au Claire De La Lune sets 6 and goes to loadSecondLessonSong.
		if (BaseLessonActivity.songSetId <= 3) {
			loadFirstLessonSong(host);
		} else if (BaseLessonActivity.songSetId <= 20) {
			loadSecondLessonSong(host);
		}
	}

	/**
	 * Unlike the other lesson loaders, this one shows no dialog. It fills the same group as
	 * loadFirstLessons, keyed on fingersNumber, and attaches a PianoScreen.
	 */
	public static void loadFirstLessonSong(final SynthHost gameHost) {

		if (SoundBank.fingersNumber == null) {
			SoundBank.fingersNumber = assetLoader.createBitmap("fingers_number.png",
					PixelFormat.ARGB4444);

			SoundBank.twoThreePointer = assetLoader.createBitmap("two_three_pointer.png",
					PixelFormat.ARGB4444);

			SoundBank.lowHighSounds = assetLoader.createBitmap("low_high_sounds.png",
					PixelFormat.ARGB4444);

			SoundBank.twoHands = assetLoader.createBitmap("two_hands.png",
					PixelFormat.ARGB4444);

			SoundBank.threeHands = assetLoader.createBitmap("three_hands.png",
					PixelFormat.ARGB4444);

			SoundBank.rightHandCPosition = assetLoader.createBitmap("righthand_c_position.png",
					PixelFormat.ARGB4444);

			SoundBank.leftHandCPosition = assetLoader.createBitmap("lefthand_c_position.png",
					PixelFormat.ARGB4444);

			SoundBank.trebleClefSign = assetLoader.createBitmap("treble_clef_sign.png",
					PixelFormat.ARGB4444);

			SoundBank.theBassClefSign = assetLoader.createBitmap("the_bass_clef_sign.png",
					PixelFormat.ARGB4444);

			SoundBank.rightHandWarmUp = assetLoader.createBitmap("right_hand_warm_up.png",
					PixelFormat.ARGB4444);

			SoundBank.leftHandWarmUp = assetLoader.createBitmap("left_hand_warm_up.png",
					PixelFormat.ARGB4444);

			SoundBank.leftHandWarmUp2 = assetLoader.createBitmap("left_hand_warm_up2.png",
					PixelFormat.ARGB4444);

			SoundBank.leftHandWarmUp3 = assetLoader.createBitmap("left_hand_warm_up3.png",
					PixelFormat.ARGB4444);

			SoundBank.rightHandWarmUp2 = assetLoader.createBitmap("right_hand_warm_up2.png",
					PixelFormat.ARGB4444);

			SoundBank.rightHandWarmUp3 = assetLoader.createBitmap("right_hand_warm_up3.png",
					PixelFormat.ARGB4444);

			SoundBank.odeToJoy1 = assetLoader.createBitmap("ode_to_joy1.png",
					PixelFormat.ARGB4444);

			SoundBank.odeToJoy2 = assetLoader.createBitmap("ode_to_joy2.png",
					PixelFormat.ARGB4444);

			SoundBank.aboutQuarterNote = assetLoader.createBitmap("aboutQuarterNote.png",
					PixelFormat.ARGB4444);

			SoundBank.aboutHalfNote = assetLoader.createBitmap("aboutHalfNote.png",
					PixelFormat.ARGB4444);

			SoundBank.aboutWholeNote = assetLoader.createBitmap("aboutWholeNote.png",
					PixelFormat.ARGB4444);

			SoundBank.auraLee1 = assetLoader.createBitmap("aura_lee1.png",
					PixelFormat.ARGB4444);

			SoundBank.auraLee2 = assetLoader.createBitmap("aura_lee2.png",
					PixelFormat.ARGB4444);

			SoundBank.rightLeftHandPosition = assetLoader.createBitmap(
					"right_left_hand_position.png", PixelFormat.ARGB4444);

			SoundBank.theGrandStaff = assetLoader.createBitmap("the_grand_staff.png",
					PixelFormat.ARGB4444);

			SoundBank.timeSignature = assetLoader.createBitmap("time_signature.png",
					PixelFormat.ARGB4444);

			SoundBank.timeSignature2 = assetLoader.createBitmap("time_signature2.png",
					PixelFormat.ARGB4444);

			SoundBank.timeSignature4Beats = assetLoader.createBitmap(
					"time_signature_4beats.png", PixelFormat.ARGB4444);

			SoundBank.quarterNoteOneBeat = assetLoader.createBitmap("quarter_note_one_beat.png",
					PixelFormat.ARGB4444);

			SoundBank.mexicanHatDance1 = assetLoader.createBitmap("mexican_hat_dance1.png",
					PixelFormat.ARGB4444);

			SoundBank.mexicanHatDance2 = assetLoader.createBitmap("mexican_hat_dance2.png",
					PixelFormat.ARGB4444);

		}

		// load up the piano play song scene
		PianoScreen pianoScene = new PianoScreen(gameHost);
		gameHost.attachReceiver(pianoScene);
	}

	/**
	 * Fills the lessons 4 to 10 group and attaches a NoteScreen, with a dialog shown during the
	 * load.
	 */
	public static void loadSecondLessonSong(final SynthHost host) {

		activity = (Activity) host;

		activity.runOnUiThread(new Runnable() {
			public void run() {
				loadingDialog = ProgressDialog.show(
						activity,
						activity.getResources().getString(R.string.just_a_moment),
						activity.getResources().getString(R.string.please_wait),
						true);
				loadingDialog.setCancelable(true);
			}
		});

		if (SoundBank.oneHandInverted == null) {

			// One null check on oneHandInverted decides whether this whole group loads. Inside it,
			// starSound, star and blueGradient are assigned without their own checks.
			SoundBank.oneHandInverted = assetLoader.createBitmap("one_hand_inverted.png",
					PixelFormat.ARGB4444);

			SoundBank.notesCount = assetLoader.createBitmap("notes_count.png",
					PixelFormat.ARGB4444);

			SoundBank.assigningCounts = assetLoader.createBitmap("assigning_counts.png",
					PixelFormat.ARGB4444);

			SoundBank.countOneTwoThree = assetLoader.createBitmap("123.png",
					PixelFormat.ARGB4444);

			SoundBank.trebleClefOptions = assetLoader.createBitmap("treble_clef_otpions.png",
					PixelFormat.ARGB4444);

			SoundBank.bassClefOptions = assetLoader.createBitmap("bass_clef_otpions.png",
					PixelFormat.ARGB4444);

			SoundBank.addOneG = assetLoader.createBitmap("add_one_g.png",
					PixelFormat.ARGB4444);

			SoundBank.addOneC = assetLoader.createBitmap("add_one_c.png",
					PixelFormat.ARGB4444);

			SoundBank.addOneF = assetLoader.createBitmap("add_one_f.png",
					PixelFormat.ARGB4444);

			SoundBank.starSound = host.getLoaderHost().loadSound("star_sound.ogg");

			SoundBank.star = assetLoader.createBitmap("star.png",
					PixelFormat.ARGB4444);

			// load the blue gradient
			SoundBank.blueGradient = assetLoader.createBitmap("blue_gradient.png",
					PixelFormat.ARGB4444);

			SoundBank.nameNoteOne = assetLoader.createBitmap("name_note_one.png",
					PixelFormat.ARGB4444);

			SoundBank.nameNoteTwo = assetLoader.createBitmap("name_note_two.png",
					PixelFormat.ARGB4444);

			SoundBank.cdefg = assetLoader.createBitmap("cdefg.png",
					PixelFormat.ARGB4444);

			SoundBank.countOneToFive = assetLoader.createBitmap("12345.png",
					PixelFormat.ARGB4444);

			SoundBank.nameNoteThree = assetLoader.createBitmap("name_note_three.png",
					PixelFormat.ARGB4444);

			SoundBank.melodicIntervals = assetLoader.createBitmap("melodic_intervals.png",
					PixelFormat.ARGB4444);

			SoundBank.auClaire = assetLoader.createBitmap("au_claire.png",
					PixelFormat.ARGB4444);

			SoundBank.tisket1 = assetLoader.createBitmap("tisket1.png",
					PixelFormat.ARGB4444);

			SoundBank.tisket2 = assetLoader.createBitmap("tisket2.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic1 = assetLoader.createBitmap("melodic1.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic2 = assetLoader.createBitmap("melodic2.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic3 = assetLoader.createBitmap("melodic3.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4 = assetLoader.createBitmap("melodic4.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic5 = assetLoader.createBitmap("melodic5.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic6 = assetLoader.createBitmap("melodic6.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic7 = assetLoader.createBitmap("melodic7.png",
					PixelFormat.ARGB4444);

			SoundBank.harmonicIntervals1 = assetLoader.createBitmap("harmonic_intervals_1.png",
					PixelFormat.ARGB4444);

			SoundBank.harmonicRockinIntervals1 = assetLoader.createBitmap(
					"harmonic_rockin_intervals_1.png", PixelFormat.ARGB4444);

			SoundBank.harmonicRockinIntervals2 = assetLoader.createBitmap(
					"harmonic_rockin_intervals_2.png", PixelFormat.ARGB4444);

			SoundBank.harmonicIntervals2 = assetLoader.createBitmap("harmonic_intervals_2.png",
					PixelFormat.ARGB4444);

			SoundBank.harmonicIntervals3 = assetLoader.createBitmap("harmonic_intervals_3.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th = assetLoader.createBitmap("melodic_4th_5th.png",
					PixelFormat.ARGB4444);

			SoundBank.goodKing1 = assetLoader.createBitmap("good_king_1.png",
					PixelFormat.ARGB4444);

			SoundBank.goodKing2 = assetLoader.createBitmap("good_king_2.png",
					PixelFormat.ARGB4444);

			SoundBank.myFifth1 = assetLoader.createBitmap("my_fifth_1.png",
					PixelFormat.ARGB4444);

			SoundBank.myFifth2 = assetLoader.createBitmap("my_fifth_2.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th2 = assetLoader.createBitmap("melodic_4th_5th_2.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th3 = assetLoader.createBitmap("melodic_4th_5th_3.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th4 = assetLoader.createBitmap("melodic_4th_5th_4.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th5 = assetLoader.createBitmap("melodic_4th_5th_5.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th6 = assetLoader.createBitmap("melodic_4th_5th_6.png",
					PixelFormat.ARGB4444);

			SoundBank.melodic4th5th7 = assetLoader.createBitmap("melodic_4th_5th_7.png",
					PixelFormat.ARGB4444);

			SoundBank.harmonic4th5ths = assetLoader.createBitmap("harmonic_4th_5ths.png",
					PixelFormat.ARGB4444);

			SoundBank.harmonic4th5ths2 = assetLoader.createBitmap("harmonic_4th_5ths_2.png",
					PixelFormat.ARGB4444);

			SoundBank.jingleBells1 = assetLoader.createBitmap("jingle_bells_1.png",
					PixelFormat.ARGB4444);

			SoundBank.jingleBells2 = assetLoader.createBitmap("jingle_bells_2.png",
					PixelFormat.ARGB4444);

			SoundBank.jingleBells4 = assetLoader.createBitmap("jingle_bells_4.png",
					PixelFormat.ARGB4444);

			SoundBank.cMajorChord = assetLoader.createBitmap("c_major_chord.png",
					PixelFormat.ARGB4444);

			SoundBank.cMajor2 = assetLoader.createBitmap("c_major_2.png",
					PixelFormat.ARGB4444);

			SoundBank.cMajorChordsLH = assetLoader.createBitmap("c_major_chords_LH.png",
					PixelFormat.ARGB4444);

			SoundBank.cMajorChordsRH = assetLoader.createBitmap("c_major_chords_RH.png",
					PixelFormat.ARGB4444);

			SoundBank.cMajorChordsBH = assetLoader.createBitmap("c_major_chords_BH.png",
					PixelFormat.ARGB4444);

			SoundBank.brotherJohn2 = assetLoader.createBitmap("brother_john_2.png",
					PixelFormat.ARGB4444);

			SoundBank.brotherJohn1 = assetLoader.createBitmap("brother_john_1.png",
					PixelFormat.ARGB4444);
		}

		if (SoundBank.ohSound == null) {
			SoundBank.ohSound = host.getLoaderHost().loadSound("oh.ogg");
		}

		// dismiss the dialog
		if (loadingDialog != null)
			loadingDialog.dismiss();

		NoteScreen noteScene = new NoteScreen(host);
		host.attachReceiver(noteScene);
	}

	/**
	 * These synth callbacks do nothing; this scene only loads assets.
	 */
	@Override
	public void setPan(float pan) {
	}

	@Override
	public void resetSynth() {
	}

	@Override
	public void onStop() {
	}

	/**
	 * Frees nothing. The loaded assets live in static SoundBank fields and stay available to the
	 * scenes attached afterwards.
	 */
	@Override
	public void release() {
	}

	/**
	 * Loads the note sounds once per process. Only noteC4 is checked, so it stands for the whole
	 * set: if noteC4 is already set, none of the others is loaded again.
	 */
	public static void loadPianoSounds(SynthHost host) {
		if (SoundBank.noteC4 == null) {
			SoundBank.noteC4 = host.getLoaderHost().loadSound("c4.ogg");

			SoundBank.noteD4 = host.getLoaderHost().loadSound("d4.ogg");

			SoundBank.noteE4 = host.getLoaderHost().loadSound("e4.ogg");

			SoundBank.noteF4 = host.getLoaderHost().loadSound("f4.ogg");

			SoundBank.noteG4 = host.getLoaderHost().loadSound("g4.ogg");

			SoundBank.noteA4 = host.getLoaderHost().loadSound("a4.ogg");

			SoundBank.noteB4 = host.getLoaderHost().loadSound("b4.ogg");

			SoundBank.noteC5 = host.getLoaderHost().loadSound("c5.ogg");

			SoundBank.noteD5 = host.getLoaderHost().loadSound("d5.ogg");

			SoundBank.noteE5 = host.getLoaderHost().loadSound("e5.ogg");

			SoundBank.noteC4m = host.getLoaderHost().loadSound("c4m.ogg");

			SoundBank.noteD4m = host.getLoaderHost().loadSound("d4m.ogg");

			SoundBank.noteF4m = host.getLoaderHost().loadSound("f4m.ogg");

			SoundBank.noteG4m = host.getLoaderHost().loadSound("g4m.ogg");

			SoundBank.noteA4m = host.getLoaderHost().loadSound("a4m.ogg");

			SoundBank.noteC5m = host.getLoaderHost().loadSound("c5m.ogg");

			SoundBank.noteD5m = host.getLoaderHost().loadSound("d5m.ogg");

			SoundBank.noteF5 = host.getLoaderHost().loadSound("f5.ogg");

			SoundBank.noteG5 = host.getLoaderHost().loadSound("g5.ogg");

			SoundBank.noteA5 = host.getLoaderHost().loadSound("a5.ogg");

			SoundBank.noteB5 = host.getLoaderHost().loadSound("b5.ogg");

			SoundBank.noteC6 = host.getLoaderHost().loadSound("c6.ogg");

			SoundBank.noteD6 = host.getLoaderHost().loadSound("d6.ogg");

			SoundBank.noteE6 = host.getLoaderHost().loadSound("e6.ogg");

			SoundBank.noteF5m = host.getLoaderHost().loadSound("f5m.ogg");

			SoundBank.noteG5m = host.getLoaderHost().loadSound("g5m.ogg");

			SoundBank.noteA5m = host.getLoaderHost().loadSound("a5m.ogg");

			SoundBank.noteC6m = host.getLoaderHost().loadSound("c6m.ogg");

			SoundBank.noteD6m = host.getLoaderHost().loadSound("d6m.ogg");

			SoundBank.noteF6m = host.getLoaderHost().loadSound("f6m.ogg");

			SoundBank.noteG6m = host.getLoaderHost().loadSound("g6m.ogg");

			SoundBank.noteA6m = host.getLoaderHost().loadSound("a6m.ogg");

			SoundBank.noteD7m = host.getLoaderHost().loadSound("d7m.ogg");

			SoundBank.noteF3 = host.getLoaderHost().loadSound("f3.ogg");

			SoundBank.noteG3 = host.getLoaderHost().loadSound("g3.ogg");

			SoundBank.noteA3 = host.getLoaderHost().loadSound("a3.ogg");

			SoundBank.noteB3 = host.getLoaderHost().loadSound("b3.ogg");

			SoundBank.noteC3 = host.getLoaderHost().loadSound("c3.ogg");

			SoundBank.noteD3 = host.getLoaderHost().loadSound("d3.ogg");

			SoundBank.noteE3 = host.getLoaderHost().loadSound("e3.ogg");

			SoundBank.noteC3m = host.getLoaderHost().loadSound("c3m.ogg");

			SoundBank.noteD3m = host.getLoaderHost().loadSound("d3m.ogg");

			SoundBank.noteF3m = host.getLoaderHost().loadSound("f3m.ogg");

			SoundBank.noteG3m = host.getLoaderHost().loadSound("g3m.ogg");

			SoundBank.noteA3m = host.getLoaderHost().loadSound("a3m.ogg");

			SoundBank.noteF2 = host.getLoaderHost().loadSound("f2.ogg");

			SoundBank.noteG2 = host.getLoaderHost().loadSound("g2.ogg");

			SoundBank.noteA2 = host.getLoaderHost().loadSound("a2.ogg");

			SoundBank.noteB2 = host.getLoaderHost().loadSound("b2.ogg");

			SoundBank.noteF2m = host.getLoaderHost().loadSound("f2m.ogg");

			SoundBank.noteG2m = host.getLoaderHost().loadSound("g2m.ogg");

			SoundBank.noteA2m = host.getLoaderHost().loadSound("a2m.ogg");

			SoundBank.noteC1 = host.getLoaderHost().loadSound("c1.ogg");

			SoundBank.noteD1 = host.getLoaderHost().loadSound("d1.ogg");

			SoundBank.noteE1 = host.getLoaderHost().loadSound("e1.ogg");

			SoundBank.noteF1 = host.getLoaderHost().loadSound("f1.ogg");

			SoundBank.noteG1 = host.getLoaderHost().loadSound("g1.ogg");

			SoundBank.noteA1 = host.getLoaderHost().loadSound("a1.ogg");

			SoundBank.noteB1 = host.getLoaderHost().loadSound("b1.ogg");

			SoundBank.noteC2 = host.getLoaderHost().loadSound("c2.ogg");

			SoundBank.noteD2 = host.getLoaderHost().loadSound("d2.ogg");

			SoundBank.noteE2 = host.getLoaderHost().loadSound("e2.ogg");

			SoundBank.noteC1m = host.getLoaderHost().loadSound("c1m.ogg");

			SoundBank.noteD1m = host.getLoaderHost().loadSound("d1m.ogg");

			SoundBank.noteF1m = host.getLoaderHost().loadSound("f1m.ogg");

			SoundBank.noteG1m = host.getLoaderHost().loadSound("g1m.ogg");

			SoundBank.noteA1m = host.getLoaderHost().loadSound("a1m.ogg");

			SoundBank.noteC2m = host.getLoaderHost().loadSound("c2m.ogg");

			SoundBank.noteD2m = host.getLoaderHost().loadSound("d2m.ogg");

			SoundBank.noteF6 = host.getLoaderHost().loadSound("f6.ogg");

			SoundBank.noteG6 = host.getLoaderHost().loadSound("g6.ogg");

			SoundBank.noteA6 = host.getLoaderHost().loadSound("a6.ogg");

			SoundBank.noteB6 = host.getLoaderHost().loadSound("b6.ogg");

			SoundBank.noteC7 = host.getLoaderHost().loadSound("c7.ogg");

			SoundBank.noteD7 = host.getLoaderHost().loadSound("d7.ogg");

			SoundBank.noteE7 = host.getLoaderHost().loadSound("e7.ogg");

		}
	}

	/**
	 * The key callbacks playNote24 to playNote100 are all empty, so key presses during loading
	 * make no sound.
	 */
	@Override
	public void playNote24() {}

	@Override
	public void playNote25() {}

	@Override
	public void playNote26() {}

	@Override
	public void playNote27() {}

	@Override
	public void playNote28() {}

	@Override
	public void playNote29() {}

	@Override
	public void playNote30() {}

	@Override
	public void playNote31() {}

	@Override
	public void playNote32() {}

	@Override
	public void playNote33() {}

	@Override
	public void playNote34() {}

	@Override
	public void playNote35() {}

	@Override
	public void playNote36() {}

	@Override
	public void playNote37() {}

	@Override
	public void playNote38() {}

	@Override
	public void playNote39() {}

	@Override
	public void playNote40() {}

	@Override
	public void playNote41() {}

	@Override
	public void playNote42() {}

	@Override
	public void playNote43() {}

	@Override
	public void playNote44() {}

	@Override
	public void playNote45() {}

	@Override
	public void playNote46() {}

	@Override
	public void playNote47() {}

	@Override
	public void playNote48() {}

	@Override
	public void playNote49() {}

	@Override
	public void playNote50() {}

	@Override
	public void playNote51() {}

	@Override
	public void playNote52() {}

	@Override
	public void playNote53() {}

	@Override
	public void playNote54() {}

	@Override
	public void playNote55() {}

	@Override
	public void playNote56() {}

	@Override
	public void playNote57() {}

	@Override
	public void playNote58() {}

	@Override
	public void playNote59() {}

	@Override
	public void playNote60() {}

	@Override
	public void playNote61() {}

	@Override
	public void playNote62() {}

	@Override
	public void playNote63() {}

	@Override
	public void playNote64() {}

	@Override
	public void playNote65() {}

	@Override
	public void playNote66() {}

	@Override
	public void playNote67() {}

	@Override
	public void playNote68() {}

	@Override
	public void playNote69() {}

	@Override
	public void playNote70() {}

	@Override
	public void playNote71() {}

	@Override
	public void playNote72() {}

	@Override
	public void playNote73() {}

	@Override
	public void playNote74() {}

	@Override
	public void playNote75() {}

	@Override
	public void playNote76() {}

	@Override
	public void playNote77() {}

	@Override
	public void playNote78() {}

	@Override
	public void playNote79() {}

	@Override
	public void playNote80() {}

	@Override
	public void playNote81() {}

	@Override
	public void playNote82() {}

	@Override
	public void playNote83() {}

	@Override
	public void playNote84() {}

	@Override
	public void playNote85() {}

	@Override
	public void playNote86() {}

	@Override
	public void playNote87() {}

	@Override
	public void playNote88() {}

	@Override
	public void playNote89() {}

	@Override
	public void playNote90() {}

	@Override
	public void playNote91() {}

	@Override
	public void playNote92() {}

	@Override
	public void playNote93() {}

	@Override
	public void playNote94() {}

	@Override
	public void playNote95() {}

	@Override
	public void playNote96() {}

	@Override
	public void playNote97() {}

	@Override
	public void playNote98() {}

	@Override
	public void playNote99() {}
	@Override
	public void playNote100() {}
}
