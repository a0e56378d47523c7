/*
 * Fills static Assets fields with bitmaps, MIDI transports and audio clips, then hands the host to
 * a follow-on scene chosen from extras on the activity's launch intent. update loads a common
 * group and the piano clips, then branches on the first matching extra; each branch loads its own
 * group and ends by calling host.setReceiver. The static loaders share assetLoader, activity,
 * gameEngine and loadingDialog, so a LoadingScreen must have been built and updated before any of
 * them runs. Most loads sit behind a null check on the target field, so later passes reuse what
 * earlier ones filled; several large groups test only one member. Progress dialogs are shown
 * through runOnUiThread, while loading and dismissing happen on the calling thread.
 */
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
import com.belrevex.perfectpianoplus.Assets;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;

/**
 * Scene that fills the static Assets fields with shared bitmaps and sounds, then attaches
 * whichever scene the launching intent asks for. It plays nothing itself: the synth callbacks
 * below are empty, and all the loading runs in update.
 */
public class LoadingScreen extends KeyboardMidiReceiver {

	/**
	 * Set in update. Every static load method below dereferences it, so none of them can run
	 * before a LoadingScreen has had update called.
	 */
	static Renderer assetLoader;
	/**
	 * The host cast to Activity. It is set in the constructor and set again by loadFreestyle and
	 * by each loader that shows a dialog. It is the context for preferences, string resources and
	 * runOnUiThread.
	 */
	static Activity activity;
	/**
	 * Shared by update and every static loader, and each show replaces the reference. The null
	 * checks before dismiss cover a pass where nothing has been assigned yet, such as the very
	 * first launch.
	 */
	public static ProgressDialog loadingDialog;

	/**
	 * Becomes true only for a LoadingScreen built while the isFirstTime preference still reads its
	 * default of true. update reads it twice: to skip the dialog and to skip the matching dismiss.
	 */
	boolean firstRun = false;
	/**
	 * Taken from activity.getIntent() at the start of each update. The routing at the end of
	 * update tests only whether each extra key is present and never reads the extra's value.
	 */
	Intent launchIntent;
	/**
	 * Same object as activity, typed as a GameHost. The static methods use it to bracket loading
	 * with hideAdBanner and showAdBanner and to read the lesson number.
	 */
	static GameHost gameEngine;

	/**
	 * The same SynthHost is cast to both GameHost and Activity, so the object passed in must be
	 * both, or the constructor throws ClassCastException. Both casts write static fields, so a new
	 * LoadingScreen also redirects the static loaders to this host.
	 */
	public LoadingScreen(SynthHost synthHost) {
		super(synthHost);
		gameEngine = (GameHost) synthHost;
		activity = (Activity) synthHost;
		// Every new loading pass starts with progressMode false. Only the progress and freestyle
		// branches of update set it to true.
		ResourceLoadingScene.progressMode = false;

		// remember whether this is the app's first launch
		if (PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("isFirstTime", true)) {
			// The flag is flipped to false at once with commit, a synchronous write. Any
			// LoadingScreen built after this one sees the stored false and gets firstRun false,
			// even within the same run.
			firstRun = true;
			PreferenceManager.getDefaultSharedPreferences(activity).edit()
					.putBoolean("isFirstTime", false).commit();
		} else {
			firstRun = false;
		}
	}

	@Override
	public void update(float vol) {
		// progressMode is reset here as well as in the constructor. A value left true by an
		// earlier progress or freestyle pass would otherwise carry into the branches below that
		// never set it.
		ResourceLoadingScene.progressMode = false;
		// assetLoader is refreshed from the host on every call. Every createBitmap below, and in
		// all the static loaders, goes through this renderer, so they depend on this line having
		// run.
		assetLoader = host.getRendererHost();
		// Read on each pass, so the routing at the end uses whatever intent the activity holds
		// now, not one captured when the screen was built.
		launchIntent = activity.getIntent();

		// A dialog must be created on the UI thread. When update already runs on the UI thread,
		// runOnUiThread runs the block at once. Otherwise the block is only queued, and the
		// loading below may begin before the dialog appears.
		activity.runOnUiThread(new Runnable() {
			public void run() {

				// No dialog on the very first launch or when pianoRecorderEnabled is set. Loading proceeds
				// the same way in every case.
				if (!AndroidBandGame.pianoRecorderEnabled && !firstRun) {
					// With indeterminate set to true the dialog shows a spinner and no percentage.
					// Nothing in this method reports progress to it.
					loadingDialog = ProgressDialog.show(activity, activity
							.getResources().getString(R.string.loading_app),
							activity.getResources().getString(
									R.string.please_wait), true);
					// Cancelable lets the back key close the dialog. Closing it does not affect
					// the loading, which never checks the dialog's state.
					loadingDialog.setCancelable(true);
				}

			}
		});

		// load the common images
		if (Assets.whiteRoundedTexture == null)
			Assets.whiteRoundedTexture = assetLoader.createBitmap("white_rounded.png",
					PixelFormat.ARGB4444);

		// Each common bitmap from here to back.png follows one pattern: ARGB4444 (16 bits per
		// pixel), created only while its field is null. A field that something clears to null is
		// therefore reloaded on the next update, and fields that are already filled cost nothing.
		if (Assets.freestyleTexture == null)
			Assets.freestyleTexture = assetLoader.createBitmap("freestyle.png",
					PixelFormat.ARGB4444);

		if (Assets.magicKeyTexture == null)
			Assets.magicKeyTexture = assetLoader.createBitmap("magic_key.png",
					PixelFormat.ARGB4444);

		if (Assets.progressTexture == null) {
			Assets.progressTexture = assetLoader.createBitmap("progress.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.deleteTexture == null)
			Assets.deleteTexture = assetLoader.createBitmap("delete.png",
					PixelFormat.ARGB4444);

		if (Assets.scoreBgTexture == null)
			Assets.scoreBgTexture = assetLoader.createBitmap("score_bg.png",
					PixelFormat.ARGB4444);

		if (Assets.loveTexture == null)
			Assets.loveTexture = assetLoader
					.createBitmap("love.png", PixelFormat.ARGB4444);

		if (Assets.likeTexture == null)
			Assets.likeTexture = assetLoader
					.createBitmap("like.png", PixelFormat.ARGB4444);

		if (Assets.happyTexture == null)
			Assets.happyTexture = assetLoader
					.createBitmap("happy.png", PixelFormat.ARGB4444);

		if (Assets.sadTexture == null)
			Assets.sadTexture = assetLoader
					.createBitmap("sad.png", PixelFormat.ARGB4444);

		if (Assets.restartTexture == null)
			Assets.restartTexture = assetLoader.createBitmap("restart.png",
					PixelFormat.ARGB4444);

		if (Assets.songPlayTexture == null)
			Assets.songPlayTexture = assetLoader.createBitmap("song_play.png",
					PixelFormat.ARGB4444);

		if (Assets.shareTexture == null)
			Assets.shareTexture = assetLoader
					.createBitmap("share.png", PixelFormat.ARGB4444);

		if (Assets.perfectTexture == null)
			Assets.perfectTexture = assetLoader
					.createBitmap("perfect.png", PixelFormat.ARGB4444);

		if (Assets.goodTexture == null)
			Assets.goodTexture = assetLoader
					.createBitmap("good.png", PixelFormat.ARGB4444);

		// Each hand has two frames, 1 and 2, loaded into four separate fields with four separate
		// checks, so one frame can be reloaded without the others.
		if (Assets.leftHand1Texture == null)
			Assets.leftHand1Texture = assetLoader.createBitmap("lefthand1.png",
					PixelFormat.ARGB4444);

		if (Assets.rightHand1Texture == null)
			Assets.rightHand1Texture = assetLoader.createBitmap("righthand1.png",
					PixelFormat.ARGB4444);

		if (Assets.leftHand2Texture == null)
			Assets.leftHand2Texture = assetLoader.createBitmap("lefthand2.png",
					PixelFormat.ARGB4444);

		if (Assets.rightHand2Texture == null)
			Assets.rightHand2Texture = assetLoader.createBitmap("righthand2.png",
					PixelFormat.ARGB4444);

		if (Assets.noteTexture == null) {
			Assets.noteTexture = assetLoader
					.createBitmap("note.png", PixelFormat.ARGB4444);
		}

		if (Assets.recAnimOneTexture == null) {
			Assets.recAnimOneTexture = assetLoader.createBitmap("rec_anim_one.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.recAnimTwoTexture == null) {
			Assets.recAnimTwoTexture = assetLoader.createBitmap("rec_anim_two.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.recTexture == null) {
			Assets.recTexture = assetLoader
					.createBitmap("rec.png", PixelFormat.ARGB4444);
		}

		if (Assets.pianoTopPanelTexture == null) {
			Assets.pianoTopPanelTexture = assetLoader.createBitmap("piano_top_panel.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.pianoScrollerTexture == null) {
			// This is the only JPEG in the common group. It is still requested as ARGB4444, and a
			// JPEG source carries no alpha, so the result is fully opaque.
			Assets.pianoScrollerTexture = assetLoader.createBitmap("piano_scroller.jpg",
					PixelFormat.ARGB4444);
		}

		if (Assets.midiPianoTexture == null) {
			Assets.midiPianoTexture = assetLoader.createBitmap("midi_piano.png",
					PixelFormat.ARGB4444);
		}

		// c1 through c6 are six independent fields, each with its own file and its own null check.
		if (Assets.c1Texture == null) {
			Assets.c1Texture = assetLoader
					.createBitmap("c1.png", PixelFormat.ARGB4444);
		}

		if (Assets.c2Texture == null) {
			Assets.c2Texture = assetLoader
					.createBitmap("c2.png", PixelFormat.ARGB4444);
		}

		if (Assets.c3Texture == null) {
			Assets.c3Texture = assetLoader
					.createBitmap("c3.png", PixelFormat.ARGB4444);
		}

		if (Assets.c4Texture == null) {
			Assets.c4Texture = assetLoader
					.createBitmap("c4.png", PixelFormat.ARGB4444);
		}

		if (Assets.c5Texture == null) {
			Assets.c5Texture = assetLoader
					.createBitmap("c5.png", PixelFormat.ARGB4444);
		}

		if (Assets.c6Texture == null) {
			Assets.c6Texture = assetLoader
					.createBitmap("c6.png", PixelFormat.ARGB4444);
		}

		if (Assets.pianoNavigatorTexture == null) {
			Assets.pianoNavigatorTexture = assetLoader.createBitmap("piano_navigator.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.currentPianoTexture == null) {
			Assets.currentPianoTexture = assetLoader.createBitmap("current_piano.png",
					PixelFormat.ARGB4444);
		}

		// shadow bitmaps
		if (Assets.cShaTexture == null) {
			// Each letter has a pair of shadow bitmaps, a plain one and a Hit one. Each bitmap in
			// a pair has its own check, so either can be reloaded without the other.
			Assets.cShaTexture = assetLoader
					.createBitmap("cSha.png", PixelFormat.ARGB4444);
		}

		if (Assets.cShaHitTexture == null) {
			Assets.cShaHitTexture = assetLoader.createBitmap("cShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.dShaTexture == null) {
			Assets.dShaTexture = assetLoader
					.createBitmap("dSha.png", PixelFormat.ARGB4444);
		}

		if (Assets.dShaHitTexture == null) {
			Assets.dShaHitTexture = assetLoader.createBitmap("dShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.eShaTexture == null) {
			Assets.eShaTexture = assetLoader
					.createBitmap("eSha.png", PixelFormat.ARGB4444);
		}

		if (Assets.eShaHitTexture == null) {
			Assets.eShaHitTexture = assetLoader.createBitmap("eShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.fShaTexture == null) {
			Assets.fShaTexture = assetLoader
					.createBitmap("fSha.png", PixelFormat.ARGB4444);
		}

		if (Assets.fShaHitTexture == null) {
			Assets.fShaHitTexture = assetLoader.createBitmap("fShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.gShaTexture == null) {
			Assets.gShaTexture = assetLoader
					.createBitmap("gSha.png", PixelFormat.ARGB4444);
		}

		if (Assets.gShaHitTexture == null) {
			Assets.gShaHitTexture = assetLoader.createBitmap("gShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.aShaTexture == null) {
			Assets.aShaTexture = assetLoader
					.createBitmap("aSha.png", PixelFormat.ARGB4444);
		}
		if (Assets.aShaHitTexture == null) {
			Assets.aShaHitTexture = assetLoader.createBitmap("aShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.bShaTexture == null) {
			Assets.bShaTexture = assetLoader
					.createBitmap("bSha.png", PixelFormat.ARGB4444);
		}

		if (Assets.bShaHitTexture == null) {
			Assets.bShaHitTexture = assetLoader.createBitmap("bShaHit.png",
					PixelFormat.ARGB4444);
		}

		// The d5 and e5 pairs, and the lilShadow pair after them, use the same plain-and-Hit
		// layout as the letters above.
		if (Assets.d5ShaTexture == null) {
			Assets.d5ShaTexture = assetLoader
					.createBitmap("d5Sha.png", PixelFormat.ARGB4444);
		}

		if (Assets.d5ShaHitTexture == null) {
			Assets.d5ShaHitTexture = assetLoader.createBitmap("d5ShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.e5ShaTexture == null) {
			Assets.e5ShaTexture = assetLoader.createBitmap("e5Sha.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.e5ShaHitTexture == null) {
			Assets.e5ShaHitTexture = assetLoader.createBitmap("e5ShaHit.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.lilShadowTexture == null) {
			Assets.lilShadowTexture = assetLoader.createBitmap("lilShadow.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.lilShadowHitTexture == null) {
			Assets.lilShadowHitTexture = assetLoader.createBitmap("lilShadowHit.png",
					PixelFormat.ARGB4444);
		}

		// This is the last common bitmap. The piano clips load next, so every asset above is in
		// place before any routed scene is built.
		if (Assets.backTexture == null) {
			Assets.backTexture = assetLoader.createBitmap("back.png",
					PixelFormat.ARGB4444);
		}

		// loadPianoSounds loads its whole set only when c4Sound is null. After the first pass this
		// call returns almost at once.
		loadPianoSounds(host);

		// Unlike the guarded loads above, the applause clip is fetched on every update with no
		// null check, and each fetch replaces the previous reference.
		Assets.applauseSound = host.getLoaderHost().getClip("applause.ogg");

		// This dismiss is queued after the show that update posted earlier. Both blocks go to the
		// same UI queue from the same thread, so the show runs first and the dismiss finds the
		// dialog it created.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// firstRun mirrors only one of the two conditions that skip the show. The null
				// check covers the pass where no dialog has ever been assigned.
				if (!firstRun && loadingDialog != null)
					loadingDialog.dismiss();
			}
		});

		// The extras are tested in this order, and only the first key present takes effect. For
		// example, an intent carrying both isLessons and isLoadGame goes to loadLessons. If none
		// of the six keys is present, no new receiver is set and this screen stays attached.
		if (launchIntent.hasExtra("isLessons")) {
			loadLessons(host);
		} else if (launchIntent.hasExtra("isLoadGame")) {
			// loadGame handles the banner itself, hiding it before its loads and showing it after
			// setReceiver.
			loadGame(host);
		} else if (launchIntent.hasExtra("isLoadLessonsSong")) {

			// The song title picks a song set and a song number. Titles must match exactly, case
			// included, and a null selectedSongName throws NullPointerException. A title not
			// listed keeps whatever songSetId and songNumber were set before. showAdBanner is called
			// only in the Ode To Joy, Aura Lee and both Warm-up branches.
			gameEngine.hideAdBanner();

			// figure out which lesson was selected and set those variables
			if (BaseLessonActivity.selectedSongName.equals("Ode To Joy")) {
				// In this branch and the Aura Lee branch, the banner is shown before the ids are
				// set. In the two Warm-up branches it is shown after. In all four it happens
				// before loadLessonSong begins loading.
				gameEngine.showAdBanner();
				BaseLessonActivity.songSetId = 1;
				BaseLessonActivity.songNumber = 43;
			} else if (BaseLessonActivity.selectedSongName.equals("Jingle Bells")) {
				BaseLessonActivity.songSetId = 9;
				BaseLessonActivity.songNumber = 10;
			} else if (BaseLessonActivity.selectedSongName.equals("Brother John")) {
				// Brother John uses set 10, so it routes to loadSecondLessonSong just as Jingle
				// Bells does.
				BaseLessonActivity.songSetId = 10;
				BaseLessonActivity.songNumber = 19;
			} else if (BaseLessonActivity.selectedSongName.equals("Mexican Hat Dance")) {
				BaseLessonActivity.songSetId = 3;
				BaseLessonActivity.songNumber = 17;
			} else if (BaseLessonActivity.selectedSongName.equals("Aura Lee")) {
				gameEngine.showAdBanner();
				BaseLessonActivity.songSetId = 2;
				BaseLessonActivity.songNumber = 18;
			} else if (BaseLessonActivity.selectedSongName.equals("Good King")) {
				// Good King and My Fifth share set 8 and differ only in songNumber, 7 versus 11.
				BaseLessonActivity.songSetId = 8;
				BaseLessonActivity.songNumber = 7;
			} else if (BaseLessonActivity.selectedSongName.equals("My Fifth")) {
				BaseLessonActivity.songSetId = 8;
				BaseLessonActivity.songNumber = 11;
			} else if (BaseLessonActivity.selectedSongName.equals("Tisket A Tasket")) {
				// Tisket A Tasket and Au Claire De La Lune share set 6, with song numbers 17 and
				// 12.
				BaseLessonActivity.songSetId = 6;
				BaseLessonActivity.songNumber = 17;
			} else if (BaseLessonActivity.selectedSongName.equals("Au Claire De La Lune")) {
				BaseLessonActivity.songSetId = 6;
				BaseLessonActivity.songNumber = 12;
			} else if (BaseLessonActivity.selectedSongName
					.equals("Harmonic Rockin Intervals")) {
				// Set 7 is above 3, so this title goes to loadSecondLessonSong and ends in a
				// GameScene.
				BaseLessonActivity.songSetId = 7;
				BaseLessonActivity.songNumber = 8;
			} else if (BaseLessonActivity.selectedSongName.equals("The Grand Staff")) {
				// The Grand Staff and Mexican Hat Dance both use set 3. That is the highest id
				// that still passes the at-most-3 test, so both end in a LessonScreen.
				BaseLessonActivity.songSetId = 3;
				BaseLessonActivity.songNumber = 12;
			} else if (BaseLessonActivity.selectedSongName
					.equals("Right Hand Warm-up")) {
				// Right Hand Warm-up uses set 1, the same set as Ode To Joy, with song 34 instead
				// of 43. Left Hand Warm-up below uses set 2, the same as Aura Lee.
				BaseLessonActivity.songSetId = 1;
				BaseLessonActivity.songNumber = 34;
				gameEngine.showAdBanner();
			} else if (BaseLessonActivity.selectedSongName
					.equals("Left Hand Warm-up")) {
				BaseLessonActivity.songSetId = 2;
				BaseLessonActivity.songNumber = 13;
				gameEngine.showAdBanner();
			}

			// songSetId decides the scene. Set 1 (Ode To Joy) is at most 3 and ends in a
			// LessonScreen. Set 9 (Jingle Bells) falls in 4 to 20 and ends in a GameScene.
			loadLessonSong(host);
		} else if (launchIntent.hasExtra("mustLearn")) {
			// This is the same loader as isLessons. It is reached only when none of the three keys
			// tested before it is present.
			loadLessons(host);
		} else if (launchIntent.hasExtra("isProgress")) {
			// Set true before the scene is built. The constructor and every later update reset
			// it to false.
			ResourceLoadingScene.progressMode = true;
			// This branch loads nothing beyond the common group and the piano clips; it builds
			// ProgressScreen straight away.
			KeyboardMidiReceiver progressScene = new ProgressScreen(host);
			host.setReceiver(progressScene);
		} else if (launchIntent.hasExtra("isFreestyle")) {
			// loadFreestyle never reads progressMode itself. The flag is simply left true when the
			// freestyle scene takes over.
			ResourceLoadingScene.progressMode = true;
			loadFreestyle(host);
		}
	}

	/**
	 * Loads the play-along game assets and attaches the game scene, all between hideAdBanner and
	 * showAdBanner. Relies on assetLoader and gameEngine having been set by update.
	 */
	public static void loadGame(final SynthHost host) {

		// Hidden before any asset below is created and shown again only at the end, so the banner
		// stays hidden for the whole game load.
		gameEngine.hideAdBanner();

		// load the assets if they aren't loaded yet
		if (Assets.discTexture == null) {
			Assets.discTexture = assetLoader.createBitmap("disc.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.lilDiscTexture == null) {
			Assets.lilDiscTexture = assetLoader.createBitmap("lil_disc.png",
					PixelFormat.ARGB4444);
		}

		// The countdown digits, play_game and pause are created on every call with no null check,
		// unlike the guarded assets around them. Each call replaces the earlier bitmaps.
		Assets.countOneTexture = assetLoader
				.createBitmap("1.png", PixelFormat.ARGB4444);

		Assets.countTwoTexture = assetLoader
				.createBitmap("2.png", PixelFormat.ARGB4444);

		Assets.countThreeTexture = assetLoader
				.createBitmap("3.png", PixelFormat.ARGB4444);

		Assets.playGameTexture = assetLoader.createBitmap("play_game.png",
				PixelFormat.ARGB4444);
		Assets.pauseTexture = assetLoader
				.createBitmap("pause.png", PixelFormat.ARGB4444);

		// oneHand, manyMisses, starSound, star and blueGradient use the same guarded loads as
		// loadLessons and loadLessonSong. Whichever path runs first fills them, and the others
		// skip them.
		if (Assets.oneHandTexture == null)
			Assets.oneHandTexture = assetLoader.createBitmap("one_hand.png",
					PixelFormat.ARGB4444);

		if (Assets.manyMissesTexture == null) {
			Assets.manyMissesTexture = assetLoader.createBitmap("many_misses.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.starSound == null) {
			Assets.starSound = host.getLoaderHost().getClip("star_sound.ogg");
		}

		if (Assets.starTexture == null) {
			Assets.starTexture = assetLoader.createBitmap("star.png",
					PixelFormat.ARGB4444);
		}

		// load the blue gradient
		if (Assets.blueGradientTexture == null) {
			Assets.blueGradientTexture = assetLoader.createBitmap("blue_gradient.png",
					PixelFormat.ARGB4444);
		}

		// oh is also loaded, under the same check, by both loaders for lessons 4 to 10, so it may
		// already be set when this runs.
		if (Assets.ohSound == null) {
			Assets.ohSound = host.getLoaderHost().getClip("oh.ogg");
		}

		// load up the music game as a scene
		if (ResourceLoadingScene.pendingReload) {
			ResourceLoadingScene.pendingReload = false;
			host.setReceiver(new SongGameScene(host));
		} else {
			host.setReceiver(new GameScreen(host));
		}

		// This runs after setReceiver returns, so the banner comes back once the new scene is
		// already attached.
		gameEngine.showAdBanner();
	}

	/**
	 * Loads the freestyle assets and attaches a PianoScreen. The dialog is shown through the
	 * UI thread, while the loading and the dismiss below run on the calling thread.
	 */
	public static void loadFreestyle(final SynthHost host) {

		// The activity is re-cast from the argument so the dialog uses this host. assetLoader is
		// not refreshed here, so it must already have been set by an update.
		activity = (Activity) host;

		// The block is queued unless the caller is on the UI thread. When it is queued, the
		// bitmaps below may start loading before the dialog exists.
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
		if (Assets.stopBeatTexture == null) {
			// Only stopBeat is tested. When it is null, the whole group loads: play, the MIDI
			// transports and the beat textures. When it is set, none of them is touched, even if
			// one of them is null.
			Assets.stopBeatTexture = assetLoader.createBitmap("stop_beat.png",
					PixelFormat.ARGB4444);

			Assets.playTexture = assetLoader.createBitmap("play.png",
					PixelFormat.ARGB4444);

			// All ten getTransport calls share one try. The first call that throws skips the rest
			// of them, while the fields assigned before it keep their values. stopBeat is already
			// set at that point, so later calls skip the whole group and do not retry the missed
			// transports.
			try {
				Assets.furEliseMidi = host.getLoaderHost().getTransport("Beethoven_Fur_Elise.mid");
				Assets.apologizeMidi = host.getLoaderHost().getTransport(
						"Apologize-One public, Timbaland.mid");
				Assets.greensleevesMidi = host.getLoaderHost().getTransport("Anonym_Greensleeves.mid");
				Assets.canonInDMidi = host.getLoaderHost().getTransport(
						"Canon in D-Johann Pachelbel.mid");
				Assets.silentNightMidi = host.getLoaderHost().getTransport("Silent Night.mid");
				Assets.amazingGraceMidi = host.getLoaderHost().getTransport("Amazing Grace.mid");
				Assets.merryChristmasMidi = host.getLoaderHost()
						.getTransport("We Wish You a Merry Christmas.mid");
				Assets.jingleBellsMidi = host.getLoaderHost().getTransport(
						"Jingle Bells-James Pierpont.mid");
				Assets.happyBirthdayMidi = host.getLoaderHost().getTransport("Happy Birthday.mid");
				Assets.twinkleMidi = host.getLoaderHost().getTransport("twinkle.mid");
			} catch (Exception e) {
				// The exception is only printed. Loading continues with the beat bitmaps, and
				// PianoScreen is still attached.
				e.printStackTrace();
			}

			Assets.beatAnim1Texture = assetLoader.createBitmap("beatAnim1.png",
					PixelFormat.ARGB4444);

			Assets.beatAnim2Texture = assetLoader.createBitmap("beatAnim2.png",
					PixelFormat.ARGB4444);

			Assets.beatLoaderTexture = assetLoader.createBitmap("beat_loader.png",
					PixelFormat.ARGB4444);

			Assets.trackLoaderTexture = assetLoader.createBitmap("track_loader.png",
					PixelFormat.ARGB4444);

			Assets.loadRecsTexture = assetLoader.createBitmap("load_recs.png",
					PixelFormat.ARGB4444);

			Assets.pauseFreestyleTexture = assetLoader.createBitmap("pauseFreestyle.png",
					PixelFormat.ARGB4444);

		}

		// dismiss the dialog
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// Attached on every call, whether or not the group above was loaded on this pass.
		host.setReceiver(new PianoScreen(host));
	}

	/**
	 * Loads the assets shared by all lesson pages, then picks one of three lesson loaders by
	 * lesson number. The number comes from LessonsMenuActivity.selectedLesson while unlockChecked
	 * holds, and from gameEngine.getLesson() otherwise. For example, lesson 7 fails the at-most-3
	 * test and passes the at-most-10 test, so it goes to loadSecondLessons. A number above 20
	 * matches no branch, so the shared assets load but no scene is attached.
	 */
	public static void loadLessons(final SynthHost host) {

		// load the images
		if (Assets.loveBigTexture == null)
			Assets.loveBigTexture = assetLoader.createBitmap("love_big.png",
					PixelFormat.ARGB4444);

		if (Assets.oneHandTexture == null)
			Assets.oneHandTexture = assetLoader.createBitmap("one_hand.png",
					PixelFormat.ARGB4444);

		if (Assets.manyMissesTexture == null) {
			Assets.manyMissesTexture = assetLoader.createBitmap("many_misses.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.starSound == null) {
			Assets.starSound = host.getLoaderHost().getClip("star_sound.ogg");
		}

		if (Assets.starTexture == null) {
			Assets.starTexture = assetLoader.createBitmap("star.png",
					PixelFormat.ARGB4444);
		}

		// load the blue gradient
		if (Assets.blueGradientTexture == null) {
			Assets.blueGradientTexture = assetLoader.createBitmap("blue_gradient.png",
					PixelFormat.ARGB4444);
		}

		// The two grand staff images and the twinkle time signature each have their own check, so
		// any of them that loadLessonSong already filled is skipped.
		if (Assets.grandStaff1Texture == null)
			Assets.grandStaff1Texture = assetLoader.createBitmap("grand_staff1.png",
					PixelFormat.ARGB4444);

		if (Assets.grandStaff2Texture == null)
			Assets.grandStaff2Texture = assetLoader.createBitmap("grand_staff2.png",
					PixelFormat.ARGB4444);

		if (Assets.twinkleTimeSignatureTexture == null) {
			Assets.twinkleTimeSignatureTexture = assetLoader.createBitmap(
					"twinkle_time_signature.png", PixelFormat.ARGB4444);
		}

		if (Assets.padlockTexture == null)
			Assets.padlockTexture = assetLoader
					.createBitmap("padlock.png", PixelFormat.ARGB4444);

		if (Assets.trebleClefFingeringTexture == null)
			Assets.trebleClefFingeringTexture = assetLoader.createBitmap("treble_clef_fingering.png",
					PixelFormat.ARGB4444);

		if (Assets.bassClefFingeringTexture == null)
			Assets.bassClefFingeringTexture = assetLoader.createBitmap("bass_clef_fingering.png",
					PixelFormat.ARGB4444);

		// load the toc images
		if (Assets.tocTexture == null) {
			// toc2 depends on toc's check alone. If toc is set but toc2 is null, toc2 is not
			// reloaded here.
			Assets.tocTexture = assetLoader.createBitmap("toc.png",
					PixelFormat.ARGB4444);

			Assets.toc2Texture = assetLoader
					.createBitmap("toc2.png", PixelFormat.ARGB4444);
		}

		// The speech on and off pair is the only part of this shared block that loadLessonSong
		// does not also load.
		if (Assets.speechOnTexture == null)
			Assets.speechOnTexture = assetLoader.createBitmap("speech_on.png",
					PixelFormat.ARGB4444);

		if (Assets.speechOffTexture == null)
			Assets.speechOffTexture = assetLoader.createBitmap("speech_off.png",
					PixelFormat.ARGB4444);

		// Only books 1, 2, 3 and 6 are loaded here and in loadLessonSong, each under its own
		// check.
		if (Assets.book1Texture == null)
			Assets.book1Texture = assetLoader.createBitmap("book1.png",
					PixelFormat.ARGB4444);

		if (Assets.book2Texture == null)
			Assets.book2Texture = assetLoader.createBitmap("book2.png",
					PixelFormat.ARGB4444);

		if (Assets.book3Texture == null)
			Assets.book3Texture = assetLoader.createBitmap("book3.png",
					PixelFormat.ARGB4444);

		if (Assets.book6Texture == null)
			Assets.book6Texture = assetLoader.createBitmap("book6.png",
					PixelFormat.ARGB4444);

		if (Assets.lilBookTexture == null)
			Assets.lilBookTexture = assetLoader.createBitmap("lilbook.png",
					PixelFormat.ARGB4444);

		if (Assets.prevTexture == null)
			Assets.prevTexture = assetLoader.createBitmap("prev.png",
					PixelFormat.ARGB4444);

		if (Assets.nextTexture == null)
			Assets.nextTexture = assetLoader.createBitmap("next.png",
					PixelFormat.ARGB4444);

		// selectedLesson is reset to -1 only after the chosen loader returns. Inside that loader
		// it still holds the lesson number, so the loader's -1 test fails and unlockChecked stays
		// set. On a later pass with unlockChecked still set, -1 is at most 3, so loadFirstLessons
		// runs, and its -1 test then clears unlockChecked and sets page 1.
		if (LessonsMenuActivity.unlockChecked) {
			if (LessonsMenuActivity.selectedLesson <= 3) {
				loadFirstLessons(host);
			} else if (LessonsMenuActivity.selectedLesson <= 10) {
				loadSecondLessons(host);
			} else if (LessonsMenuActivity.selectedLesson <= 20) {
				loadThirdLessons(host);
			}

			LessonsMenuActivity.selectedLesson = -1;
		} else {
			// Here the host's lesson number routes the same way. For example, lesson 15 fails the
			// first two tests and goes to loadThirdLessons. getLesson is called once for each test
			// reached.
			if (gameEngine.getLesson() <= 3) {
				loadFirstLessons(host);
			} else if (gameEngine.getLesson() <= 10) {
				loadSecondLessons(host);
			} else if (gameEngine.getLesson() <= 20) {
				loadThirdLessons(host);
			}
		}
	}

	/**
	 * Loads the assets for lessons 1 to 3 and attaches a LessonView.
	 */
	public static void loadFirstLessons(final SynthHost host) {

		// This holds only when selectedLesson was already reset to -1 by an earlier pass while
		// unlockChecked stayed set. The clear makes the page reset happen once: the next call
		// fails the test.
		if (LessonsMenuActivity.selectedLesson == -1 && LessonsMenuActivity.unlockChecked) {
			LessonsMenuActivity.unlockChecked = false;
			// The page 1 the calling screen set was not saved while unlockChecked held.
			((GameHost) host).setPage(1);
		}

		// The activity is re-cast so the dialog and the preference read below use this host. The
		// bitmaps still come from the assetLoader that update set.
		activity = (Activity) host;

		// Uses the just_a_moment title rather than the loading_app title that update shows.
		// Whether it appears before the loading begins depends on the calling thread, as in
		// update.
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
				.getBoolean("prefShowMidiNav", true) && Assets.tipTexture == null) {
			// The tip pair loads only when prefShowMidiNav is on (it defaults to true) and tip is
			// still null. With the preference off, oneHandInverted stays null here and is left to
			// the lessons 4 to 10 loaders, which load it under their own check.
			Assets.tipTexture = assetLoader.createBitmap("tip.png",
					PixelFormat.ARGB4444);

			Assets.oneHandInvertedTexture = assetLoader.createBitmap("one_hand_inverted.png",
					PixelFormat.ARGB4444);
		}

		// load images for lessons 1 to 3
		if (Assets.fingersNumberTexture == null) {
			// fingersNumber is the key for this group. Once it is set, nothing else here is
			// reloaded, even if another field in the group is null. loadFirstLessonSong fills this
			// same group under the same key, so either loader can skip the other's work.
			Assets.fingersNumberTexture = assetLoader.createBitmap("fingers_number.png",
					PixelFormat.ARGB4444);

			Assets.twoThreePointerTexture = assetLoader.createBitmap("two_three_pointer.png",
					PixelFormat.ARGB4444);

			Assets.lowHighSoundsTexture = assetLoader.createBitmap("low_high_sounds.png",
					PixelFormat.ARGB4444);

			Assets.twoHandsTexture = assetLoader.createBitmap("two_hands.png",
					PixelFormat.ARGB4444);

			Assets.threeHandsTexture = assetLoader.createBitmap("three_hands.png",
					PixelFormat.ARGB4444);

			Assets.rightHandCPositionTexture = assetLoader.createBitmap("righthand_c_position.png",
					PixelFormat.ARGB4444);

			Assets.leftHandCPositionTexture = assetLoader.createBitmap("lefthand_c_position.png",
					PixelFormat.ARGB4444);

			Assets.trebleClefSignTexture = assetLoader.createBitmap("treble_clef_sign.png",
					PixelFormat.ARGB4444);

			Assets.bassClefSignTexture = assetLoader.createBitmap("the_bass_clef_sign.png",
					PixelFormat.ARGB4444);

			Assets.rightHandWarmUpTexture = assetLoader.createBitmap("right_hand_warm_up.png",
					PixelFormat.ARGB4444);

			Assets.leftHandWarmUpTexture = assetLoader.createBitmap("left_hand_warm_up.png",
					PixelFormat.ARGB4444);

			Assets.leftHandWarmUp2Texture = assetLoader.createBitmap("left_hand_warm_up2.png",
					PixelFormat.ARGB4444);

			Assets.leftHandWarmUp3Texture = assetLoader.createBitmap("left_hand_warm_up3.png",
					PixelFormat.ARGB4444);

			Assets.rightHandWarmUp2Texture = assetLoader.createBitmap("right_hand_warm_up2.png",
					PixelFormat.ARGB4444);

			Assets.rightHandWarmUp3Texture = assetLoader.createBitmap("right_hand_warm_up3.png",
					PixelFormat.ARGB4444);

			Assets.odeToJoy1Texture = assetLoader.createBitmap("ode_to_joy1.png",
					PixelFormat.ARGB4444);

			Assets.odeToJoy2Texture = assetLoader.createBitmap("ode_to_joy2.png",
					PixelFormat.ARGB4444);

			Assets.aboutQuarterNoteTexture = assetLoader.createBitmap("aboutQuarterNote.png",
					PixelFormat.ARGB4444);

			Assets.aboutHalfNoteTexture = assetLoader.createBitmap("aboutHalfNote.png",
					PixelFormat.ARGB4444);

			Assets.aboutWholeNoteTexture = assetLoader.createBitmap("aboutWholeNote.png",
					PixelFormat.ARGB4444);

			Assets.auraLee1Texture = assetLoader.createBitmap("aura_lee1.png",
					PixelFormat.ARGB4444);

			Assets.auraLee2Texture = assetLoader.createBitmap("aura_lee2.png",
					PixelFormat.ARGB4444);

			Assets.rightLeftHandPositionTexture = assetLoader.createBitmap(
					"right_left_hand_position.png", PixelFormat.ARGB4444);

			Assets.grandStaffTexture = assetLoader.createBitmap("the_grand_staff.png",
					PixelFormat.ARGB4444);

			// timeSignature is loaded here as part of the group, and again under its own check by
			// both loaders for lessons 4 to 10.
			Assets.timeSignatureTexture = assetLoader.createBitmap("time_signature.png",
					PixelFormat.ARGB4444);

			Assets.timeSignature2Texture = assetLoader.createBitmap("time_signature2.png",
					PixelFormat.ARGB4444);

			Assets.timeSignature4BeatsTexture = assetLoader.createBitmap(
					"time_signature_4beats.png", PixelFormat.ARGB4444);

			Assets.quarterNoteOneBeatTexture = assetLoader.createBitmap("quarter_note_one_beat.png",
					PixelFormat.ARGB4444);

			Assets.mexicanHatDance1Texture = assetLoader.createBitmap("mexican_hat_dance1.png",
					PixelFormat.ARGB4444);

			Assets.mexicanHatDance2Texture = assetLoader.createBitmap("mexican_hat_dance2.png",
					PixelFormat.ARGB4444);
		}

		// dismiss the dialog
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// load up the lesson screen
		host.setReceiver(new LessonView(host));
	}

	/**
	 * Loads the assets for lessons 4 to 10 behind a dialog and attaches a LessonPlayer. It loads
	 * the same files, under the same keys, as loadSecondLessonSong, so assets filled by one are
	 * skipped by the other; only the attached scene differs.
	 */
	public static void loadSecondLessons(final SynthHost host) {

		// Clears unlockChecked and resets the page only when the menu lesson has already been
		// reset to -1 while unlockChecked holds.
		if (LessonsMenuActivity.selectedLesson == -1 && LessonsMenuActivity.unlockChecked) {
			LessonsMenuActivity.unlockChecked = false;
			// The page 1 the calling screen set was not saved while unlockChecked held.
			((GameHost) host).setPage(1);
		}

		activity = (Activity) host;

		// Queued to the UI thread in the same way as in loadFirstLessons, with the same title and
		// message.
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

		// Lesson 4 opens with the time signature of lesson 3, which this path reads too.
		if (Assets.timeSignatureTexture == null)
			Assets.timeSignatureTexture = assetLoader.createBitmap("time_signature.png",
					PixelFormat.ARGB4444);

		// oneHandInverted may already have been set along with tip in loadFirstLessons, so it has
		// its own check here.
		if (Assets.oneHandInvertedTexture == null) {
			Assets.oneHandInvertedTexture = assetLoader.createBitmap("one_hand_inverted.png",
					PixelFormat.ARGB4444);
		}

		// load images for lessons 4 to 10
		if (Assets.notesCountTexture == null) {
			// Only notesCount is tested. Everything up to brotherJohn1 loads together whenever
			// notesCount is null.
			Assets.notesCountTexture = assetLoader.createBitmap("notes_count.png",
					PixelFormat.ARGB4444);

			Assets.assigningCountsTexture = assetLoader.createBitmap("assigning_counts.png",
					PixelFormat.ARGB4444);

			Assets.numbers123Texture = assetLoader.createBitmap("123.png",
					PixelFormat.ARGB4444);

			Assets.trebleClefOptionsTexture = assetLoader.createBitmap("treble_clef_otpions.png",
					PixelFormat.ARGB4444);

			Assets.bassClefOptionsTexture = assetLoader.createBitmap("bass_clef_otpions.png",
					PixelFormat.ARGB4444);

			Assets.addOneGTexture = assetLoader.createBitmap("add_one_g.png",
					PixelFormat.ARGB4444);

			Assets.addOneCTexture = assetLoader.createBitmap("add_one_c.png",
					PixelFormat.ARGB4444);

			Assets.addOneFTexture = assetLoader.createBitmap("add_one_f.png",
					PixelFormat.ARGB4444);

			// starSound, star and blueGradient are assigned here with no check of their own. On
			// entry they replace any values that loadGame or loadLessons stored earlier.
			Assets.starSound = host.getLoaderHost().getClip("star_sound.ogg");

			Assets.starTexture = assetLoader.createBitmap("star.png",
					PixelFormat.ARGB4444);

			// load the blue gradient
			Assets.blueGradientTexture = assetLoader.createBitmap("blue_gradient.png",
					PixelFormat.ARGB4444);

			Assets.nameNoteOneTexture = assetLoader.createBitmap("name_note_one.png",
					PixelFormat.ARGB4444);

			Assets.nameNoteTwoTexture = assetLoader.createBitmap("name_note_two.png",
					PixelFormat.ARGB4444);

			Assets.cdefgTexture = assetLoader.createBitmap("cdefg.png",
					PixelFormat.ARGB4444);

			Assets.numbers12345Texture = assetLoader.createBitmap("12345.png",
					PixelFormat.ARGB4444);

			Assets.nameNoteThreeTexture = assetLoader.createBitmap("name_note_three.png",
					PixelFormat.ARGB4444);

			Assets.melodicIntervalsTexture = assetLoader.createBitmap("melodic_intervals.png",
					PixelFormat.ARGB4444);

			Assets.auClaireTexture = assetLoader.createBitmap("au_claire.png",
					PixelFormat.ARGB4444);

			Assets.tisketOneTexture = assetLoader.createBitmap("tisket1.png",
					PixelFormat.ARGB4444);

			Assets.tisketTwoTexture = assetLoader.createBitmap("tisket2.png",
					PixelFormat.ARGB4444);

			Assets.melodic1Texture = assetLoader.createBitmap("melodic1.png",
					PixelFormat.ARGB4444);

			Assets.melodic2Texture = assetLoader.createBitmap("melodic2.png",
					PixelFormat.ARGB4444);

			Assets.melodic3Texture = assetLoader.createBitmap("melodic3.png",
					PixelFormat.ARGB4444);

			Assets.melodic4Texture = assetLoader.createBitmap("melodic4.png",
					PixelFormat.ARGB4444);

			Assets.melodic5Texture = assetLoader.createBitmap("melodic5.png",
					PixelFormat.ARGB4444);

			Assets.melodic6Texture = assetLoader.createBitmap("melodic6.png",
					PixelFormat.ARGB4444);

			Assets.melodic7Texture = assetLoader.createBitmap("melodic7.png",
					PixelFormat.ARGB4444);

			Assets.harmonicIntervals1Texture = assetLoader.createBitmap("harmonic_intervals_1.png",
					PixelFormat.ARGB4444);

			Assets.harmonicRockinIntervals1Texture = assetLoader.createBitmap(
					"harmonic_rockin_intervals_1.png", PixelFormat.ARGB4444);

			Assets.harmonicRockinIntervals2Texture = assetLoader.createBitmap(
					"harmonic_rockin_intervals_2.png", PixelFormat.ARGB4444);

			Assets.harmonicIntervals2Texture = assetLoader.createBitmap("harmonic_intervals_2.png",
					PixelFormat.ARGB4444);

			Assets.harmonicIntervals3Texture = assetLoader.createBitmap("harmonic_intervals_3.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5thTexture = assetLoader.createBitmap("melodic_4th_5th.png",
					PixelFormat.ARGB4444);

			Assets.goodKing1Texture = assetLoader.createBitmap("good_king_1.png",
					PixelFormat.ARGB4444);

			Assets.goodKing2Texture = assetLoader.createBitmap("good_king_2.png",
					PixelFormat.ARGB4444);

			Assets.myFifth1Texture = assetLoader.createBitmap("my_fifth_1.png",
					PixelFormat.ARGB4444);

			Assets.myFifth2Texture = assetLoader.createBitmap("my_fifth_2.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th2Texture = assetLoader.createBitmap("melodic_4th_5th_2.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th3Texture = assetLoader.createBitmap("melodic_4th_5th_3.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th4Texture = assetLoader.createBitmap("melodic_4th_5th_4.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th5Texture = assetLoader.createBitmap("melodic_4th_5th_5.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th6Texture = assetLoader.createBitmap("melodic_4th_5th_6.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th7Texture = assetLoader.createBitmap("melodic_4th_5th_7.png",
					PixelFormat.ARGB4444);

			Assets.harmonic4th5thsTexture = assetLoader.createBitmap("harmonic_4th_5ths.png",
					PixelFormat.ARGB4444);

			Assets.harmonic4th5ths2Texture = assetLoader.createBitmap("harmonic_4th_5ths_2.png",
					PixelFormat.ARGB4444);

			Assets.jingleBells1Texture = assetLoader.createBitmap("jingle_bells_1.png",
					PixelFormat.ARGB4444);

			Assets.jingleBells2Texture = assetLoader.createBitmap("jingle_bells_2.png",
					PixelFormat.ARGB4444);

			Assets.jingleBells4Texture = assetLoader.createBitmap("jingle_bells_4.png",
					PixelFormat.ARGB4444);

			Assets.cMajorChordTexture = assetLoader.createBitmap("c_major_chord.png",
					PixelFormat.ARGB4444);

			Assets.cMajor2Texture = assetLoader.createBitmap("c_major_2.png",
					PixelFormat.ARGB4444);

			Assets.cMajorChordsLHTexture = assetLoader.createBitmap("c_major_chords_LH.png",
					PixelFormat.ARGB4444);

			Assets.cMajorChordsRHTexture = assetLoader.createBitmap("c_major_chords_RH.png",
					PixelFormat.ARGB4444);

			Assets.cMajorChordsBHTexture = assetLoader.createBitmap("c_major_chords_BH.png",
					PixelFormat.ARGB4444);

			Assets.brotherJohn1Texture = assetLoader.createBitmap("brother_john_1.png",
					PixelFormat.ARGB4444);

			Assets.brotherJohn2Texture = assetLoader.createBitmap("brother_john_2.png",
					PixelFormat.ARGB4444);
		}

		// This check is outside the group, so oh is still loaded on a pass that skips the group,
		// unless it is already set.
		if (Assets.ohSound == null) {
			Assets.ohSound = host.getLoaderHost().getClip("oh.ogg");
		}

		// dismiss the dialog
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// load up the lesson screen
		host.setReceiver(new LessonPlayer(host));
	}

	/**
	 * Loads the assets for lessons 11 to 20 behind a dialog and attaches a LessonScene.
	 * introducingBForLeftH is the only key: when it is null the whole group loads in one go, and
	 * when it is set nothing in the group is reloaded.
	 */
	public static void loadThirdLessons(final SynthHost host) {

		// This is the same one-shot clear of unlockChecked, followed by a page 1 reset, as in the
		// other two lesson loaders.
		if (LessonsMenuActivity.selectedLesson == -1 && LessonsMenuActivity.unlockChecked) {
			LessonsMenuActivity.unlockChecked = false;
			// The page 1 the calling screen set was not saved while unlockChecked held.
			((GameHost) host).setPage(1);
		}

		activity = (Activity) host;

		// Same dialog as the other lesson loaders. The dismiss after the group runs on the calling
		// thread.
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
		if (Assets.introducingBForLeftHTexture == null) {

			// The B-for-left-hand image is created first, so the key field is set before the rest
			// of the group. If a later createBitmap throws, the next call skips the whole group.
			Assets.introducingBForLeftHTexture = assetLoader.createBitmap(
					"introducing_b_for_leftH.png", PixelFormat.ARGB4444);

			Assets.introducingBForLeftH2Texture = assetLoader.createBitmap(
					"introducing_b_for_leftH2.png", PixelFormat.ARGB4444);

			Assets.twoImportantChordsCMajorTexture = assetLoader.createBitmap(
					"two_important_chords_c_major.png", PixelFormat.ARGB4444);

			Assets.twoImportantChordsG7Texture = assetLoader.createBitmap(
					"two_important_chords_g7.png", PixelFormat.ARGB4444);

			Assets.introducingBForLeftH3Texture = assetLoader.createBitmap(
					"introducing_b_for_leftH3.png", PixelFormat.ARGB4444);

			Assets.merilyWeRollAlongTexture = assetLoader.createBitmap(
					"merily_we_roll_along.png", PixelFormat.ARGB4444);

			Assets.merilyWeRollAlong2Texture = assetLoader.createBitmap(
					"merily_we_roll_along2.png", PixelFormat.ARGB4444);

			Assets.largo1Texture = assetLoader.createBitmap("largo1.png",
					PixelFormat.ARGB4444);

			Assets.largo2Texture = assetLoader.createBitmap("largo2.png",
					PixelFormat.ARGB4444);

			Assets.introducingBForRightHTexture = assetLoader.createBitmap(
					"introducing_b_for_RightH.png", PixelFormat.ARGB4444);

			Assets.introducingBForRightH2Texture = assetLoader.createBitmap(
					"introducing_b_for_RightH2.png", PixelFormat.ARGB4444);

			Assets.twoImportantChordsCMajorRhTexture = assetLoader.createBitmap(
					"two_important_chords_c_major_rh.png", PixelFormat.ARGB4444);

			Assets.twoImportantChordsG7RhTexture = assetLoader.createBitmap(
					"two_important_chords_g7_rh.png", PixelFormat.ARGB4444);

			Assets.introducingBForRightH3Texture = assetLoader.createBitmap(
					"introducing_b_for_rightH3.png", PixelFormat.ARGB4444);

			Assets.maryAnn1Texture = assetLoader.createBitmap("mary_ann1.png",
					PixelFormat.ARGB4444);

			Assets.maryAnn2Texture = assetLoader.createBitmap("mary_ann2.png",
					PixelFormat.ARGB4444);

			Assets.maryAnn3Texture = assetLoader.createBitmap("mary_ann3.png",
					PixelFormat.ARGB4444);

			Assets.maryAnn4Texture = assetLoader.createBitmap("mary_ann4.png",
					PixelFormat.ARGB4444);

			// Load images for the G7 Chord Lesson
			Assets.g7ChordLH1Texture = assetLoader.createBitmap("g7ChordLH1.png",
					PixelFormat.ARGB4444);

			Assets.g7ChordLH2Texture = assetLoader.createBitmap("g7ChordLH2.png",
					PixelFormat.ARGB4444);

			Assets.g7ChordLH3Texture = assetLoader.createBitmap("g7ChordLH3.png",
					PixelFormat.ARGB4444);

			Assets.g7ChordLHTexture = assetLoader.createBitmap("g7ChordLH.png",
					PixelFormat.ARGB4444);

			Assets.g7ChordRH2Texture = assetLoader.createBitmap("g7ChordRH2.png",
					PixelFormat.ARGB4444);

			Assets.rightHandChordSymbols1Texture = assetLoader.createBitmap(
					"right_hand_chord_symbols1.png", PixelFormat.ARGB4444);

			Assets.rightHandChordSymbols2Texture = assetLoader.createBitmap(
					"right_hand_chord_symbols2.png", PixelFormat.ARGB4444);

			Assets.rightHandChordSymbols3Texture = assetLoader.createBitmap(
					"right_hand_chord_symbols3.png", PixelFormat.ARGB4444);

			Assets.newTimeSignatureTexture = assetLoader.createBitmap(
					"new_time_signature.png", PixelFormat.ARGB4444);

			Assets.newTimeSignature2Texture = assetLoader.createBitmap(
					"new_time_signature2.png", PixelFormat.ARGB4444);

			Assets.rockets1Texture = assetLoader.createBitmap("rockets1.png",
					PixelFormat.ARGB4444);

			Assets.rockets2Texture = assetLoader.createBitmap("rockets2.png",
					PixelFormat.ARGB4444);

			Assets.reviewingDynamics1Texture = assetLoader.createBitmap(
					"reviewing_dynamics1.png", PixelFormat.ARGB4444);

			Assets.reviewingDynamics2Texture = assetLoader.createBitmap(
					"reviewing_dynamics2.png", PixelFormat.ARGB4444);

			Assets.whatCanIShare1Texture = assetLoader.createBitmap(
					"what_can_i_share1.png", PixelFormat.ARGB4444);

			Assets.whatCanIShare2Texture = assetLoader.createBitmap(
					"what_can_i_share2.png", PixelFormat.ARGB4444);

			Assets.whatCanIShare3Texture = assetLoader.createBitmap(
					"what_can_i_share3.png", PixelFormat.ARGB4444);

			Assets.whatCanIShare4Texture = assetLoader.createBitmap(
					"what_can_i_share4.png", PixelFormat.ARGB4444);

			Assets.dayIsDone1Texture = assetLoader.createBitmap("day_is_done1.png",
					PixelFormat.ARGB4444);

			Assets.dayIsDone2Texture = assetLoader.createBitmap("day_is_done2.png",
					PixelFormat.ARGB4444);

			Assets.slursAndTies1Texture = assetLoader.createBitmap("slurs_and_ties1.png",
					PixelFormat.ARGB4444);

			Assets.slursAndTies2Texture = assetLoader.createBitmap("slurs_and_ties2.png",
					PixelFormat.ARGB4444);

			Assets.introducingAForLeftHTexture = assetLoader.createBitmap(
					"introducing_a_for_leftH.png", PixelFormat.ARGB4444);

			Assets.introducingAForLeftH2Texture = assetLoader.createBitmap(
					"introducing_a_for_leftH2.png", PixelFormat.ARGB4444);

			Assets.fMajorChordTexture = assetLoader.createBitmap("f_major_chord.png",
					PixelFormat.ARGB4444);

			Assets.introducingAForLeftH3Texture = assetLoader.createBitmap(
					"introducing_a_for_leftH3.png", PixelFormat.ARGB4444);

			Assets.introALhWarmupTexture = assetLoader.createBitmap(
					"intro_a_lh_warmup.png", PixelFormat.ARGB4444);

			Assets.whenTheSaintsGoTexture = assetLoader.createBitmap(
					"when_the_saints_go.png", PixelFormat.ARGB4444);

			Assets.whenTheSaintsGo2Texture = assetLoader.createBitmap(
					"when_the_saints_go2.png", PixelFormat.ARGB4444);

			Assets.whenTheSaintsGo3Texture = assetLoader.createBitmap(
					"when_the_saints_go3.png", PixelFormat.ARGB4444);

			Assets.whenTheSaintsGo4Texture = assetLoader.createBitmap(
					"when_the_saints_go4.png", PixelFormat.ARGB4444);

			Assets.introducingAForRightHTexture = assetLoader.createBitmap(
					"introducing_a_for_RightH.png", PixelFormat.ARGB4444);

			Assets.introducingAForRightH2Texture = assetLoader.createBitmap(
					"introducing_a_for_RightH2.png", PixelFormat.ARGB4444);

			Assets.fMajorForRightHTexture = assetLoader.createBitmap(
					"f_major_for_rightH.png", PixelFormat.ARGB4444);

			Assets.fMajorForRightH2Texture = assetLoader.createBitmap(
					"f_major_for_rightH2.png", PixelFormat.ARGB4444);

			Assets.introARhWarmupTexture = assetLoader.createBitmap(
					"intro_a_rh_warmup.png", PixelFormat.ARGB4444);

			Assets.whenTheSaints1Texture = assetLoader.createBitmap(
					"when_the_saints1.png", PixelFormat.ARGB4444);

			Assets.whenTheSaints2Texture = assetLoader.createBitmap(
					"when_the_saints2.png", PixelFormat.ARGB4444);

			Assets.whenTheSaints3Texture = assetLoader.createBitmap(
					"when_the_saints3.png", PixelFormat.ARGB4444);

			Assets.whenTheSaints4Texture = assetLoader.createBitmap(
					"when_the_saints4.png", PixelFormat.ARGB4444);

			Assets.fMajorChord2LHTexture = assetLoader.createBitmap(
					"f_major_chord2_LH.png", PixelFormat.ARGB4444);

			Assets.imGonnaLayMyBurdenDownTexture = assetLoader.createBitmap(
					"im_gonna_lay_my_burden_down.png", PixelFormat.ARGB4444);

			Assets.imGonnaLayMyBurdenDown2Texture = assetLoader.createBitmap(
					"im_gonna_lay_my_burden_down2.png", PixelFormat.ARGB4444);

			Assets.fMajorForChordRHTexture = assetLoader.createBitmap(
					"f_major_for_chord_RH.png", PixelFormat.ARGB4444);

			Assets.waltzingChordsTexture = assetLoader.createBitmap(
					"waltzing_chords.png", PixelFormat.ARGB4444);

			Assets.waltzingChords2Texture = assetLoader.createBitmap(
					"waltzing_chords2.png", PixelFormat.ARGB4444);

			Assets.gPositionTexture = assetLoader.createBitmap("g_position.png",
					PixelFormat.ARGB4444);

			Assets.gPosition2Texture = assetLoader.createBitmap("g_position2.png",
					PixelFormat.ARGB4444);

			Assets.gPosition3Texture = assetLoader.createBitmap("g_position3.png",
					PixelFormat.ARGB4444);

			Assets.melodicIntervalsInGPositionTexture = assetLoader.createBitmap(
					"melodic_intervals_in_G_Position.png", PixelFormat.ARGB4444);

			Assets.harmonicIntervalsInGPositionTexture = assetLoader.createBitmap(
					"harmonic_intervals_in_G_Position.png", PixelFormat.ARGB4444);

			Assets.aFriendLikeYouTexture = assetLoader.createBitmap(
					"a_friend_like_you.png", PixelFormat.ARGB4444);

			Assets.aFriendLikeYou2Texture = assetLoader.createBitmap(
					"a_friend_like_you2.png", PixelFormat.ARGB4444);

			Assets.loveSomebody1Texture = assetLoader.createBitmap(
					"love_somebody1.png", PixelFormat.ARGB4444);

			Assets.loveSomebody2Texture = assetLoader.createBitmap(
					"love_somebody2.png", PixelFormat.ARGB4444);

			Assets.theBandleader1Texture = assetLoader.createBitmap(
					"the_bandleader1.png", PixelFormat.ARGB4444);

			Assets.sharpSignTexture = assetLoader.createBitmap("sharp_sign.png",
					PixelFormat.ARGB4444);

			Assets.sharpSign2Texture = assetLoader.createBitmap("sharp_sign2.png",
					PixelFormat.ARGB4444);

			Assets.moneyCantBuyEverything1Texture = assetLoader.createBitmap(
					"money_cant_buy_everything1.png", PixelFormat.ARGB4444);

			Assets.moneyCantBuyEverything2Texture = assetLoader.createBitmap(
					"money_cant_buy_everything2.png", PixelFormat.ARGB4444);

			Assets.moneyCantBuyEverything3Texture = assetLoader.createBitmap(
					"money_cant_buy_everything3.png", PixelFormat.ARGB4444);

			Assets.moneyCantBuyEverything4Texture = assetLoader.createBitmap(
					"money_cant_buy_everything4.png", PixelFormat.ARGB4444);

			// The hand anatomy and red arrow images close the group and share its single key
			// check.
			Assets.handAnatomyTexture = assetLoader.createBitmap(
					"hand_anatomy.png", PixelFormat.ARGB4444);

			Assets.redArrowTexture = assetLoader.createBitmap("red_arrow.png",
					PixelFormat.ARGB4444);

		}

		// dismiss the dialog
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// load up the lesson screen
		host.setReceiver(new LessonScene(host));
	}

	/**
	 * Loads the shared lesson assets, the same set as loadLessons minus the speech pair, then
	 * routes by BaseLessonActivity.songSetId. Ids up to 3 go to loadFirstLessonSong and ids from 4
	 * to 20 go to loadSecondLessonSong. An id above 20 loads the shared set but attaches no scene.
	 * For example, Mexican Hat Dance, set 3, passes the first test.
	 */
	public static void loadLessonSong(final SynthHost host) {

		// load the images
		if (Assets.loveBigTexture == null)
			Assets.loveBigTexture = assetLoader.createBitmap("love_big.png",
					PixelFormat.ARGB4444);

		if (Assets.oneHandTexture == null)
			Assets.oneHandTexture = assetLoader.createBitmap("one_hand.png",
					PixelFormat.ARGB4444);

		if (Assets.manyMissesTexture == null) {
			Assets.manyMissesTexture = assetLoader.createBitmap("many_misses.png",
					PixelFormat.ARGB4444);
		}

		if (Assets.starSound == null) {
			Assets.starSound = host.getLoaderHost().getClip("star_sound.ogg");
		}

		if (Assets.starTexture == null) {
			Assets.starTexture = assetLoader.createBitmap("star.png",
					PixelFormat.ARGB4444);
		}

		// load the blue gradient
		if (Assets.blueGradientTexture == null) {
			Assets.blueGradientTexture = assetLoader.createBitmap("blue_gradient.png",
					PixelFormat.ARGB4444);
		}

		// load the toc images
		if (Assets.tocTexture == null) {
			// As in loadLessons, toc2 depends on toc's check alone.
			Assets.tocTexture = assetLoader.createBitmap("toc.png",
					PixelFormat.ARGB4444);
			Assets.toc2Texture = assetLoader
					.createBitmap("toc2.png", PixelFormat.ARGB4444);
		}

		if (Assets.grandStaff1Texture == null)
			Assets.grandStaff1Texture = assetLoader.createBitmap("grand_staff1.png",
					PixelFormat.ARGB4444);

		if (Assets.grandStaff2Texture == null)
			Assets.grandStaff2Texture = assetLoader.createBitmap("grand_staff2.png",
					PixelFormat.ARGB4444);

		if (Assets.twinkleTimeSignatureTexture == null) {
			Assets.twinkleTimeSignatureTexture = assetLoader.createBitmap(
					"twinkle_time_signature.png", PixelFormat.ARGB4444);
		}

		if (Assets.padlockTexture == null)
			Assets.padlockTexture = assetLoader
					.createBitmap("padlock.png", PixelFormat.ARGB4444);

		if (Assets.trebleClefFingeringTexture == null)
			Assets.trebleClefFingeringTexture = assetLoader.createBitmap("treble_clef_fingering.png",
					PixelFormat.ARGB4444);

		if (Assets.bassClefFingeringTexture == null)
			Assets.bassClefFingeringTexture = assetLoader.createBitmap("bass_clef_fingering.png",
					PixelFormat.ARGB4444);

		if (Assets.book1Texture == null)
			Assets.book1Texture = assetLoader.createBitmap("book1.png",
					PixelFormat.ARGB4444);

		if (Assets.book2Texture == null)
			Assets.book2Texture = assetLoader.createBitmap("book2.png",
					PixelFormat.ARGB4444);

		if (Assets.book3Texture == null)
			Assets.book3Texture = assetLoader.createBitmap("book3.png",
					PixelFormat.ARGB4444);

		if (Assets.book6Texture == null)
			Assets.book6Texture = assetLoader.createBitmap("book6.png",
					PixelFormat.ARGB4444);

		if (Assets.lilBookTexture == null)
			Assets.lilBookTexture = assetLoader.createBitmap("lilbook.png",
					PixelFormat.ARGB4444);

		if (Assets.prevTexture == null)
			Assets.prevTexture = assetLoader.createBitmap("prev.png",
					PixelFormat.ARGB4444);

		if (Assets.nextTexture == null)
			Assets.nextTexture = assetLoader.createBitmap("next.png",
					PixelFormat.ARGB4444);

		// The test is at most 3 with no lower bound, so zero and negative ids also route to
		// loadFirstLessonSong. Nothing here resets songSetId after routing.
		if (BaseLessonActivity.songSetId <= 3) {
			loadFirstLessonSong(host);
		} else if (BaseLessonActivity.songSetId <= 20) {
			loadSecondLessonSong(host);
		}
	}

	/**
	 * Unlike the other lesson loaders, this one shows no dialog. It fills the same group as
	 * loadFirstLessons, keyed on fingersNumber, and attaches a LessonScreen.
	 */
	public static void loadFirstLessonSong(final SynthHost gameHost) {

		// This is the same group and key as in loadFirstLessons. If either loader has filled it,
		// the other skips it.
		if (Assets.fingersNumberTexture == null) {
			Assets.fingersNumberTexture = assetLoader.createBitmap("fingers_number.png",
					PixelFormat.ARGB4444);

			Assets.twoThreePointerTexture = assetLoader.createBitmap("two_three_pointer.png",
					PixelFormat.ARGB4444);

			Assets.lowHighSoundsTexture = assetLoader.createBitmap("low_high_sounds.png",
					PixelFormat.ARGB4444);

			Assets.twoHandsTexture = assetLoader.createBitmap("two_hands.png",
					PixelFormat.ARGB4444);

			Assets.threeHandsTexture = assetLoader.createBitmap("three_hands.png",
					PixelFormat.ARGB4444);

			Assets.rightHandCPositionTexture = assetLoader.createBitmap("righthand_c_position.png",
					PixelFormat.ARGB4444);

			Assets.leftHandCPositionTexture = assetLoader.createBitmap("lefthand_c_position.png",
					PixelFormat.ARGB4444);

			Assets.trebleClefSignTexture = assetLoader.createBitmap("treble_clef_sign.png",
					PixelFormat.ARGB4444);

			Assets.bassClefSignTexture = assetLoader.createBitmap("the_bass_clef_sign.png",
					PixelFormat.ARGB4444);

			Assets.rightHandWarmUpTexture = assetLoader.createBitmap("right_hand_warm_up.png",
					PixelFormat.ARGB4444);

			Assets.leftHandWarmUpTexture = assetLoader.createBitmap("left_hand_warm_up.png",
					PixelFormat.ARGB4444);

			Assets.leftHandWarmUp2Texture = assetLoader.createBitmap("left_hand_warm_up2.png",
					PixelFormat.ARGB4444);

			Assets.leftHandWarmUp3Texture = assetLoader.createBitmap("left_hand_warm_up3.png",
					PixelFormat.ARGB4444);

			Assets.rightHandWarmUp2Texture = assetLoader.createBitmap("right_hand_warm_up2.png",
					PixelFormat.ARGB4444);

			Assets.rightHandWarmUp3Texture = assetLoader.createBitmap("right_hand_warm_up3.png",
					PixelFormat.ARGB4444);

			Assets.odeToJoy1Texture = assetLoader.createBitmap("ode_to_joy1.png",
					PixelFormat.ARGB4444);

			Assets.odeToJoy2Texture = assetLoader.createBitmap("ode_to_joy2.png",
					PixelFormat.ARGB4444);

			Assets.aboutQuarterNoteTexture = assetLoader.createBitmap("aboutQuarterNote.png",
					PixelFormat.ARGB4444);

			Assets.aboutHalfNoteTexture = assetLoader.createBitmap("aboutHalfNote.png",
					PixelFormat.ARGB4444);

			Assets.aboutWholeNoteTexture = assetLoader.createBitmap("aboutWholeNote.png",
					PixelFormat.ARGB4444);

			Assets.auraLee1Texture = assetLoader.createBitmap("aura_lee1.png",
					PixelFormat.ARGB4444);

			Assets.auraLee2Texture = assetLoader.createBitmap("aura_lee2.png",
					PixelFormat.ARGB4444);

			Assets.rightLeftHandPositionTexture = assetLoader.createBitmap(
					"right_left_hand_position.png", PixelFormat.ARGB4444);

			Assets.grandStaffTexture = assetLoader.createBitmap("the_grand_staff.png",
					PixelFormat.ARGB4444);

			Assets.timeSignatureTexture = assetLoader.createBitmap("time_signature.png",
					PixelFormat.ARGB4444);

			Assets.timeSignature2Texture = assetLoader.createBitmap("time_signature2.png",
					PixelFormat.ARGB4444);

			Assets.timeSignature4BeatsTexture = assetLoader.createBitmap(
					"time_signature_4beats.png", PixelFormat.ARGB4444);

			Assets.quarterNoteOneBeatTexture = assetLoader.createBitmap("quarter_note_one_beat.png",
					PixelFormat.ARGB4444);

			Assets.mexicanHatDance1Texture = assetLoader.createBitmap("mexican_hat_dance1.png",
					PixelFormat.ARGB4444);

			Assets.mexicanHatDance2Texture = assetLoader.createBitmap("mexican_hat_dance2.png",
					PixelFormat.ARGB4444);

		}

		// load up the piano play song scene
		LessonScreen pianoScene = new LessonScreen(gameHost);
		// No dismiss is needed, since this loader posts no dialog of its own. The dialog from
		// update was dismissed before routing.
		gameHost.setReceiver(pianoScene);
	}

	/**
	 * Fills the lessons 4 to 10 group and attaches a GameScene, with a dialog shown during the
	 * load.
	 */
	public static void loadSecondLessonSong(final SynthHost host) {

		activity = (Activity) host;

		// Same dialog as the lesson loaders. Because update dismissed its own dialog before
		// routing, this is the only dialog shown on this path.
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

		// Lesson 4 opens with the time signature of lesson 3, which this path reads too.
		if (Assets.timeSignatureTexture == null)
			Assets.timeSignatureTexture = assetLoader.createBitmap("time_signature.png",
					PixelFormat.ARGB4444);

		// loadFirstLessons may already have set oneHandInverted (with tip), so it has its own check.
		if (Assets.oneHandInvertedTexture == null)
			Assets.oneHandInvertedTexture = assetLoader.createBitmap("one_hand_inverted.png",
					PixelFormat.ARGB4444);

		if (Assets.notesCountTexture == null) {

			// One null check on notesCount decides whether this whole group loads. Inside it,
			// starSound, star and blueGradient are assigned without their own checks.
			Assets.notesCountTexture = assetLoader.createBitmap("notes_count.png",
					PixelFormat.ARGB4444);

			Assets.assigningCountsTexture = assetLoader.createBitmap("assigning_counts.png",
					PixelFormat.ARGB4444);

			Assets.numbers123Texture = assetLoader.createBitmap("123.png",
					PixelFormat.ARGB4444);

			Assets.trebleClefOptionsTexture = assetLoader.createBitmap("treble_clef_otpions.png",
					PixelFormat.ARGB4444);

			Assets.bassClefOptionsTexture = assetLoader.createBitmap("bass_clef_otpions.png",
					PixelFormat.ARGB4444);

			Assets.addOneGTexture = assetLoader.createBitmap("add_one_g.png",
					PixelFormat.ARGB4444);

			Assets.addOneCTexture = assetLoader.createBitmap("add_one_c.png",
					PixelFormat.ARGB4444);

			Assets.addOneFTexture = assetLoader.createBitmap("add_one_f.png",
					PixelFormat.ARGB4444);

			Assets.starSound = host.getLoaderHost().getClip("star_sound.ogg");

			Assets.starTexture = assetLoader.createBitmap("star.png",
					PixelFormat.ARGB4444);

			// load the blue gradient
			Assets.blueGradientTexture = assetLoader.createBitmap("blue_gradient.png",
					PixelFormat.ARGB4444);

			Assets.nameNoteOneTexture = assetLoader.createBitmap("name_note_one.png",
					PixelFormat.ARGB4444);

			Assets.nameNoteTwoTexture = assetLoader.createBitmap("name_note_two.png",
					PixelFormat.ARGB4444);

			Assets.cdefgTexture = assetLoader.createBitmap("cdefg.png",
					PixelFormat.ARGB4444);

			Assets.numbers12345Texture = assetLoader.createBitmap("12345.png",
					PixelFormat.ARGB4444);

			Assets.nameNoteThreeTexture = assetLoader.createBitmap("name_note_three.png",
					PixelFormat.ARGB4444);

			Assets.melodicIntervalsTexture = assetLoader.createBitmap("melodic_intervals.png",
					PixelFormat.ARGB4444);

			Assets.auClaireTexture = assetLoader.createBitmap("au_claire.png",
					PixelFormat.ARGB4444);

			Assets.tisketOneTexture = assetLoader.createBitmap("tisket1.png",
					PixelFormat.ARGB4444);

			Assets.tisketTwoTexture = assetLoader.createBitmap("tisket2.png",
					PixelFormat.ARGB4444);

			Assets.melodic1Texture = assetLoader.createBitmap("melodic1.png",
					PixelFormat.ARGB4444);

			Assets.melodic2Texture = assetLoader.createBitmap("melodic2.png",
					PixelFormat.ARGB4444);

			Assets.melodic3Texture = assetLoader.createBitmap("melodic3.png",
					PixelFormat.ARGB4444);

			Assets.melodic4Texture = assetLoader.createBitmap("melodic4.png",
					PixelFormat.ARGB4444);

			Assets.melodic5Texture = assetLoader.createBitmap("melodic5.png",
					PixelFormat.ARGB4444);

			Assets.melodic6Texture = assetLoader.createBitmap("melodic6.png",
					PixelFormat.ARGB4444);

			Assets.melodic7Texture = assetLoader.createBitmap("melodic7.png",
					PixelFormat.ARGB4444);

			Assets.harmonicIntervals1Texture = assetLoader.createBitmap("harmonic_intervals_1.png",
					PixelFormat.ARGB4444);

			Assets.harmonicRockinIntervals1Texture = assetLoader.createBitmap(
					"harmonic_rockin_intervals_1.png", PixelFormat.ARGB4444);

			Assets.harmonicRockinIntervals2Texture = assetLoader.createBitmap(
					"harmonic_rockin_intervals_2.png", PixelFormat.ARGB4444);

			Assets.harmonicIntervals2Texture = assetLoader.createBitmap("harmonic_intervals_2.png",
					PixelFormat.ARGB4444);

			Assets.harmonicIntervals3Texture = assetLoader.createBitmap("harmonic_intervals_3.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5thTexture = assetLoader.createBitmap("melodic_4th_5th.png",
					PixelFormat.ARGB4444);

			Assets.goodKing1Texture = assetLoader.createBitmap("good_king_1.png",
					PixelFormat.ARGB4444);

			Assets.goodKing2Texture = assetLoader.createBitmap("good_king_2.png",
					PixelFormat.ARGB4444);

			Assets.myFifth1Texture = assetLoader.createBitmap("my_fifth_1.png",
					PixelFormat.ARGB4444);

			Assets.myFifth2Texture = assetLoader.createBitmap("my_fifth_2.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th2Texture = assetLoader.createBitmap("melodic_4th_5th_2.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th3Texture = assetLoader.createBitmap("melodic_4th_5th_3.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th4Texture = assetLoader.createBitmap("melodic_4th_5th_4.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th5Texture = assetLoader.createBitmap("melodic_4th_5th_5.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th6Texture = assetLoader.createBitmap("melodic_4th_5th_6.png",
					PixelFormat.ARGB4444);

			Assets.melodic4th5th7Texture = assetLoader.createBitmap("melodic_4th_5th_7.png",
					PixelFormat.ARGB4444);

			Assets.harmonic4th5thsTexture = assetLoader.createBitmap("harmonic_4th_5ths.png",
					PixelFormat.ARGB4444);

			Assets.harmonic4th5ths2Texture = assetLoader.createBitmap("harmonic_4th_5ths_2.png",
					PixelFormat.ARGB4444);

			Assets.jingleBells1Texture = assetLoader.createBitmap("jingle_bells_1.png",
					PixelFormat.ARGB4444);

			Assets.jingleBells2Texture = assetLoader.createBitmap("jingle_bells_2.png",
					PixelFormat.ARGB4444);

			Assets.jingleBells4Texture = assetLoader.createBitmap("jingle_bells_4.png",
					PixelFormat.ARGB4444);

			Assets.cMajorChordTexture = assetLoader.createBitmap("c_major_chord.png",
					PixelFormat.ARGB4444);

			Assets.cMajor2Texture = assetLoader.createBitmap("c_major_2.png",
					PixelFormat.ARGB4444);

			Assets.cMajorChordsLHTexture = assetLoader.createBitmap("c_major_chords_LH.png",
					PixelFormat.ARGB4444);

			Assets.cMajorChordsRHTexture = assetLoader.createBitmap("c_major_chords_RH.png",
					PixelFormat.ARGB4444);

			Assets.cMajorChordsBHTexture = assetLoader.createBitmap("c_major_chords_BH.png",
					PixelFormat.ARGB4444);

			// brotherJohn2 is created before brotherJohn1 here, the reverse of loadSecondLessons.
			// Each goes to its own field, so the order has no effect.
			Assets.brotherJohn2Texture = assetLoader.createBitmap("brother_john_2.png",
					PixelFormat.ARGB4444);

			Assets.brotherJohn1Texture = assetLoader.createBitmap("brother_john_1.png",
					PixelFormat.ARGB4444);
		}

		// As in loadSecondLessons, oh is checked outside the group, so a pass that skips the group
		// can still load it.
		if (Assets.ohSound == null) {
			Assets.ohSound = host.getLoaderHost().getClip("oh.ogg");
		}

		// dismiss the dialog
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// Unlike loadSecondLessons, which attaches a LessonPlayer, this path ends in a GameScene.
		GameScene noteScene = new GameScene(host);
		host.setReceiver(noteScene);
	}

	/**
	 * Draws nothing. While loading runs, the only visible feedback is the progress dialog, if one
	 * was shown.
	 */
	@Override
	public void present(float deltaTime) {
	}

	/**
	 * Nothing to pause or release here: all the loading work lives in update and the static
	 * loaders.
	 */
	@Override
	public void pause() {
	}

	/**
	 * Nothing to restore: the static fields keep their values as long as the process lives.
	 */
	@Override
	public void resume() {
	}

	/**
	 * Frees nothing. The loaded assets live in static Assets fields and stay available to the
	 * scenes attached afterwards.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * Loads every piano clip into static Assets fields, but only when c4Sound is null. c4 is
	 * loaded first and acts as the marker for the whole set. Files ending in m go to the Alt
	 * fields; for example, c4m.ogg goes to c4AltSound. Called from every update, so after the
	 * first full pass it returns at once.
	 */
	public static void loadPianoSounds(SynthHost host) {
		// If a getClip call throws partway through, c4Sound is already set, so the next pass skips
		// the whole block and the clips after the failing one stay unloaded.
		if (Assets.c4Sound == null) {
			Assets.c4Sound = host.getLoaderHost().getClip("c4.ogg");

			Assets.d4Sound = host.getLoaderHost().getClip("d4.ogg");

			Assets.e4Sound = host.getLoaderHost().getClip("e4.ogg");

			Assets.f4Sound = host.getLoaderHost().getClip("f4.ogg");

			Assets.g4Sound = host.getLoaderHost().getClip("g4.ogg");

			Assets.a4Sound = host.getLoaderHost().getClip("a4.ogg");

			Assets.b4Sound = host.getLoaderHost().getClip("b4.ogg");

			Assets.c5Sound = host.getLoaderHost().getClip("c5.ogg");

			Assets.d5Sound = host.getLoaderHost().getClip("d5.ogg");

			Assets.e5Sound = host.getLoaderHost().getClip("e5.ogg");

			// The Alt clips follow the naturals for octaves 4 and 5, one Alt clip for each m file.
			Assets.c4AltSound = host.getLoaderHost().getClip("c4m.ogg");

			Assets.d4AltSound = host.getLoaderHost().getClip("d4m.ogg");

			Assets.f4AltSound = host.getLoaderHost().getClip("f4m.ogg");

			Assets.g4AltSound = host.getLoaderHost().getClip("g4m.ogg");

			Assets.a4AltSound = host.getLoaderHost().getClip("a4m.ogg");

			Assets.c5AltSound = host.getLoaderHost().getClip("c5m.ogg");

			Assets.d5AltSound = host.getLoaderHost().getClip("d5m.ogg");

			// The natural clips from f5 up to e6 follow, then the Alt clips for octaves 5 to 7.
			Assets.f5Sound = host.getLoaderHost().getClip("f5.ogg");

			Assets.g5Sound = host.getLoaderHost().getClip("g5.ogg");

			Assets.a5Sound = host.getLoaderHost().getClip("a5.ogg");

			Assets.b5Sound = host.getLoaderHost().getClip("b5.ogg");

			Assets.c6Sound = host.getLoaderHost().getClip("c6.ogg");

			Assets.d6Sound = host.getLoaderHost().getClip("d6.ogg");

			Assets.e6Sound = host.getLoaderHost().getClip("e6.ogg");

			Assets.f5AltSound = host.getLoaderHost().getClip("f5m.ogg");

			Assets.g5AltSound = host.getLoaderHost().getClip("g5m.ogg");

			Assets.a5AltSound = host.getLoaderHost().getClip("a5m.ogg");

			Assets.c6AltSound = host.getLoaderHost().getClip("c6m.ogg");

			Assets.d6AltSound = host.getLoaderHost().getClip("d6m.ogg");

			Assets.f6AltSound = host.getLoaderHost().getClip("f6m.ogg");

			Assets.g6AltSound = host.getLoaderHost().getClip("g6m.ogg");

			Assets.a6AltSound = host.getLoaderHost().getClip("a6m.ogg");

			// d7m is the only octave-7 Alt clip loaded here.
			Assets.d7AltSound = host.getLoaderHost().getClip("d7m.ogg");

			// The lower octaves come next, 3, 2, then 1 and 2, each as naturals followed by their
			// Alt clips.
			Assets.f3Sound = host.getLoaderHost().getClip("f3.ogg");

			Assets.g3Sound = host.getLoaderHost().getClip("g3.ogg");

			Assets.a3Sound = host.getLoaderHost().getClip("a3.ogg");

			Assets.b3Sound = host.getLoaderHost().getClip("b3.ogg");

			Assets.c3Sound = host.getLoaderHost().getClip("c3.ogg");

			Assets.d3Sound = host.getLoaderHost().getClip("d3.ogg");

			Assets.e3Sound = host.getLoaderHost().getClip("e3.ogg");

			Assets.c3AltSound = host.getLoaderHost().getClip("c3m.ogg");

			Assets.d3AltSound = host.getLoaderHost().getClip("d3m.ogg");

			Assets.f3AltSound = host.getLoaderHost().getClip("f3m.ogg");

			Assets.g3AltSound = host.getLoaderHost().getClip("g3m.ogg");

			Assets.a3AltSound = host.getLoaderHost().getClip("a3m.ogg");

			Assets.f2Sound = host.getLoaderHost().getClip("f2.ogg");

			Assets.g2Sound = host.getLoaderHost().getClip("g2.ogg");

			Assets.a2Sound = host.getLoaderHost().getClip("a2.ogg");

			Assets.b2Sound = host.getLoaderHost().getClip("b2.ogg");

			Assets.f2AltSound = host.getLoaderHost().getClip("f2m.ogg");

			Assets.g2AltSound = host.getLoaderHost().getClip("g2m.ogg");

			Assets.a2AltSound = host.getLoaderHost().getClip("a2m.ogg");

			Assets.c1Sound = host.getLoaderHost().getClip("c1.ogg");

			Assets.d1Sound = host.getLoaderHost().getClip("d1.ogg");

			Assets.e1Sound = host.getLoaderHost().getClip("e1.ogg");

			Assets.f1Sound = host.getLoaderHost().getClip("f1.ogg");

			Assets.g1Sound = host.getLoaderHost().getClip("g1.ogg");

			Assets.a1Sound = host.getLoaderHost().getClip("a1.ogg");

			Assets.b1Sound = host.getLoaderHost().getClip("b1.ogg");

			Assets.c2Sound = host.getLoaderHost().getClip("c2.ogg");

			Assets.d2Sound = host.getLoaderHost().getClip("d2.ogg");

			Assets.e2Sound = host.getLoaderHost().getClip("e2.ogg");

			Assets.c1AltSound = host.getLoaderHost().getClip("c1m.ogg");

			Assets.d1AltSound = host.getLoaderHost().getClip("d1m.ogg");

			Assets.f1AltSound = host.getLoaderHost().getClip("f1m.ogg");

			Assets.g1AltSound = host.getLoaderHost().getClip("g1m.ogg");

			Assets.a1AltSound = host.getLoaderHost().getClip("a1m.ogg");

			Assets.c2AltSound = host.getLoaderHost().getClip("c2m.ogg");

			Assets.d2AltSound = host.getLoaderHost().getClip("d2m.ogg");

			// The naturals from f6 to e7 load last, after the low octaves.
			Assets.f6Sound = host.getLoaderHost().getClip("f6.ogg");

			Assets.g6Sound = host.getLoaderHost().getClip("g6.ogg");

			Assets.a6Sound = host.getLoaderHost().getClip("a6.ogg");

			Assets.b6Sound = host.getLoaderHost().getClip("b6.ogg");

			Assets.c7Sound = host.getLoaderHost().getClip("c7.ogg");

			Assets.d7Sound = host.getLoaderHost().getClip("d7.ogg");

			Assets.e7Sound = host.getLoaderHost().getClip("e7.ogg");

		}
	}

	/**
	 * Every playNote callback is empty. Calls to them while this screen is the receiver produce no
	 * sound and change no state.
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

	/**
	 * Placed after 32 here; declaration order has no effect in Java.
	 */
	@Override
	public void playNote21() {}

	@Override
	public void playNote22() {}

	@Override
	public void playNote23() {}

	/**
	 * The callbacks from 36 to 96 continue the same empty pattern.
	 */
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

	/**
	 * Nothing sounds from this screen, so there is nothing to stop.
	 */
	@Override
	public void allNotesOff() {}

	/**
	 * The last three callbacks, 98 to 100, are empty like the rest.
	 */
	@Override
	public void playNote98() {}

	@Override
	public void playNote99() {}
	@Override
	public void playNote100() {}
}
