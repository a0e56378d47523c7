/*
 * Loads the app's images, note sounds and MIDI tracks into static Assets fields, then switches the
 * engine to the scene chosen by the launching Intent's extras. update is the entry point: it
 * caches the renderer, may post a progress dialog to the UI thread, loads the shared textures and
 * note clips, and then hands off to one of the static loaders, which load a mode-specific group
 * and call setScreen. Those loaders share host, activity, renderer and loadingDialog, so the
 * constructor and at least one update pass must run before any of them is called. Most assets sit
 * behind a null check or a group sentinel, so repeated calls reuse what is already loaded.
 */
package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.game.framework.Renderer;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;

/**
 * Loading voice. It fills the static Assets fields with bitmaps and sounds, then attaches the
 * next voice chosen from the launching intent's extras. Each asset is either null-checked or
 * grouped under a sentinel field, so it is created once per process and reused by later passes and
 * scenes.
 */
public class ResourceLoadingScene extends Screen {

	/**
	 * Intent of the host activity. update reads it again on every pass, so the extras it tests are
	 * the activity's current ones, not those present when this scene was built.
	 */
	Intent launchIntent;
	/**
	 * Static so the static loaders can hide and show the ad banner and read or set lesson state.
	 * It is assigned in the constructor, so it is null until a ResourceLoadingScene has been
	 * created.
	 */
	static GameHost host;
	/**
	 * Static, so the value set by update stays visible to other code after setScreen has replaced
	 * this scene.
	 */
	public static boolean progressMode;
	/**
	 * The engine seen as an Activity. It is used for getIntent, runOnUiThread, string resources
	 * and preferences, and the freestyle and lesson loaders reassign it from their own argument
	 * before posting their dialogs.
	 */
	static Activity activity;
	/**
	 * Renderer behind every createBitmap call in the static loaders. Being static, it holds
	 * whatever the most recent update pass read from the engine.
	 */
	static Renderer renderer;
	/**
	 * Reference to the most recently shown progress dialog. It is assigned only inside UI-thread
	 * runnables, and each new show replaces the reference, so a later dismiss reaches only the
	 * latest dialog. It stays null until the first dialog is shown.
	 */
	public static ProgressDialog loadingDialog;
	/**
	 * One-shot flag read by loadGameScene. When it is true, that call clears it and attaches
	 * RestartScene instead of GameScene, so only the next game load after it is raised takes the
	 * restart path. Nothing in this class sets it to true.
	 */
	public static boolean pendingReload;
	/**
	 * True only for a scene built on the first launch. For that instance it stops update from both
	 * showing and dismissing its dialog.
	 */
	boolean firstRun;	
	
	/**
	 * The Game passed in must also be a GameHost and an Activity, otherwise one of the casts below
	 * throws ClassCastException. The first-launch state is read once here, per instance.
	 */
	public ResourceLoadingScene(Game synthEngine) {
		super(synthEngine);
		// Both casts refer to the same object: host is used for ads and lesson state, activity for
		// Android APIs.
		host = (GameHost) synthEngine;
		activity = (Activity) synthEngine;
		// Reset here so a true value left over from an earlier progress or freestyle load does not
		// carry into this scene before its first update.
		progressMode = false;
		// The loading dialog is skipped on the very first launch
		if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isFirstTime", true)) {
			// getBoolean defaults to true, so a missing key counts as a first launch. The key is
			// then written as false with commit, which writes synchronously, so the next time this
			// scene is built it sees false. Example: fresh install, key absent, firstRun becomes
			// true and false is stored; on the next launch firstRun is false and the dialog can
			// appear.
			firstRun = true;
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isFirstTime", false).commit();
		} else {
			firstRun = false;
		}
	}

	/**
	 * Does the whole load in one call. Once a branch below calls setScreen, this scene is
	 * replaced. If update runs again because no extra matched, the null-guarded loads are skipped,
	 * but applauseSound is fetched again and a dialog is shown and dismissed again.
	 */
	@Override
	public void update(float deltaTime) {
		// Cleared first so that each pass starts from false and only the progress or freestyle
		// branch turns it on.
		progressMode = false;
		// renderer is static and every static loader below reads it. Those loaders must only run
		// after update has set it at least once; otherwise createBitmap is called on null.
		renderer = engine.getRenderer();
		// Read here rather than cached in the constructor, so the dispatch at the end uses the
		// activity's current intent.
		launchIntent = activity.getIntent();
		// Dialogs must be created on the UI thread, so creation is posted there. runOnUiThread
		// runs the runnable at once when called on that thread and queues it otherwise.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// No dialog is shown while the recorder flag is set or on the first launch; in
				// those cases loadingDialog keeps its previous value.
				if (!AndroidBandGame.pianoRecorderEnabled && !firstRun) {
					// The final true makes the dialog indeterminate, a spinner with no progress
					// value, so nothing in the load has to report progress.
					loadingDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait), true);
					// Cancelable, so the back key closes the dialog; the loads on this thread go
					// on regardless.
					loadingDialog.setCancelable(true);
				}
			}	    	
		});
		// Each texture loads only while its field is null. The first pass pays the cost, and later
		// passes, or later ResourceLoadingScene instances in the same process, reuse the existing
		// bitmap.
		if (Assets.whiteRoundedTexture == null) Assets.whiteRoundedTexture = renderer.createBitmap("white_rounded.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.freestyleTexture == null) Assets.freestyleTexture = renderer.createBitmap("freestyle.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.magicKeyTexture == null) Assets.magicKeyTexture = renderer.createBitmap("magic_key.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.progressTexture == null) Assets.progressTexture = renderer.createBitmap("progress.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.deleteTexture == null) Assets.deleteTexture = renderer.createBitmap("delete.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.scoreBgTexture == null) Assets.scoreBgTexture = renderer.createBitmap("score_bg.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.loveTexture == null) Assets.loveTexture = renderer.createBitmap("love.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.likeTexture == null) Assets.likeTexture = renderer.createBitmap("like.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.happyTexture == null) Assets.happyTexture = renderer.createBitmap("happy.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.sadTexture == null) Assets.sadTexture = renderer.createBitmap("sad.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.restartTexture == null) Assets.restartTexture = renderer.createBitmap("restart.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.songPlayTexture == null) Assets.songPlayTexture = renderer.createBitmap("song_play.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.shareTexture == null) Assets.shareTexture = renderer.createBitmap("share.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.perfectTexture == null) Assets.perfectTexture = renderer.createBitmap("perfect.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.goodTexture == null) Assets.goodTexture = renderer.createBitmap("good.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.leftHand1Texture == null) Assets.leftHand1Texture = renderer.createBitmap("lefthand1.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.rightHand1Texture == null) Assets.rightHand1Texture = renderer.createBitmap("righthand1.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.leftHand2Texture == null) Assets.leftHand2Texture = renderer.createBitmap("lefthand2.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.rightHand2Texture == null) Assets.rightHand2Texture = renderer.createBitmap("righthand2.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.noteTexture == null) Assets.noteTexture = renderer.createBitmap("note.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.recAnimOneTexture == null) Assets.recAnimOneTexture = renderer.createBitmap("rec_anim_one.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.recAnimTwoTexture == null) Assets.recAnimTwoTexture = renderer.createBitmap("rec_anim_two.png", Renderer.PixelFormat.ARGB4444);		
		if (Assets.recTexture == null) Assets.recTexture = renderer.createBitmap("rec.png", Renderer.PixelFormat.ARGB4444);
		if (Assets.pianoTopPanelTexture == null) Assets.pianoTopPanelTexture = renderer.createBitmap("piano_top_panel.png", Renderer.PixelFormat.ARGB4444);
		// The one JPEG in this list; it is requested with the same pixel format as the PNGs.
		if (Assets.pianoScrollerTexture == null) Assets.pianoScrollerTexture = renderer.createBitmap("piano_scroller.jpg", Renderer.PixelFormat.ARGB4444);
	    if (Assets.pianoTexture == null) Assets.pianoTexture = renderer.createBitmap("piano.png", Renderer.PixelFormat.ARGB4444);
        if (Assets.c1Texture == null) Assets.c1Texture = renderer.createBitmap("c1.png", Renderer.PixelFormat.ARGB4444);
        if (Assets.c2Texture == null) Assets.c2Texture = renderer.createBitmap("c2.png", Renderer.PixelFormat.ARGB4444);
        if (Assets.c3Texture == null) Assets.c3Texture = renderer.createBitmap("c3.png", Renderer.PixelFormat.ARGB4444);
        if (Assets.c4Texture == null) Assets.c4Texture = renderer.createBitmap("c4.png", Renderer.PixelFormat.ARGB4444);
        if (Assets.c5Texture == null) Assets.c5Texture = renderer.createBitmap("c5.png", Renderer.PixelFormat.ARGB4444);
        if (Assets.c6Texture == null) Assets.c6Texture = renderer.createBitmap("c6.png", Renderer.PixelFormat.ARGB4444);
        if (Assets.pianoNavigatorTexture == null) Assets.pianoNavigatorTexture = renderer.createBitmap("piano_navigator.png", Renderer.PixelFormat.ARGB4444);
        if (Assets.currentPianoTexture == null) Assets.currentPianoTexture = renderer.createBitmap("current_piano.png", Renderer.PixelFormat.ARGB4444);
	    // These come in plain and Hit pairs. Each field has its own guard, so one member of a pair
	    // can be loaded while the other is not.
	    if (Assets.cShaTexture == null) Assets.cShaTexture = renderer.createBitmap("cSha.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.cShaHitTexture == null) Assets.cShaHitTexture = renderer.createBitmap("cShaHit.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.dShaTexture == null) Assets.dShaTexture = renderer.createBitmap("dSha.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.dShaHitTexture == null) Assets.dShaHitTexture = renderer.createBitmap("dShaHit.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.eShaTexture == null) Assets.eShaTexture = renderer.createBitmap("eSha.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.eShaHitTexture == null) Assets.eShaHitTexture = renderer.createBitmap("eShaHit.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.fShaTexture == null) Assets.fShaTexture = renderer.createBitmap("fSha.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.fShaHitTexture == null) Assets.fShaHitTexture = renderer.createBitmap("fShaHit.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.gShaTexture == null) Assets.gShaTexture = renderer.createBitmap("gSha.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.gShaHitTexture == null) Assets.gShaHitTexture = renderer.createBitmap("gShaHit.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.aShaTexture == null) Assets.aShaTexture = renderer.createBitmap("aSha.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.aShaHitTexture == null) Assets.aShaHitTexture = renderer.createBitmap("aShaHit.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.bShaTexture == null) Assets.bShaTexture = renderer.createBitmap("bSha.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.bShaHitTexture == null) Assets.bShaHitTexture = renderer.createBitmap("bShaHit.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.d5ShaTexture == null) Assets.d5ShaTexture = renderer.createBitmap("d5Sha.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.d5ShaHitTexture == null) Assets.d5ShaHitTexture = renderer.createBitmap("d5ShaHit.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.e5ShaTexture == null) Assets.e5ShaTexture = renderer.createBitmap("e5Sha.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.e5ShaHitTexture == null) Assets.e5ShaHitTexture = renderer.createBitmap("e5ShaHit.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.lilShadowTexture == null) Assets.lilShadowTexture = renderer.createBitmap("lilShadow.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.lilShadowHitTexture == null) Assets.lilShadowHitTexture = renderer.createBitmap("lilShadowHit.png", Renderer.PixelFormat.ARGB4444);
	    // Last of the shared textures; everything above is in place before the note clips and the
	    // dispatch.
	    if (Assets.backTexture == null) Assets.backTexture = renderer.createBitmap("back.png", Renderer.PixelFormat.ARGB4444);
		// Note clips load after the shared textures and before the dispatch, so every destination
		// scene can rely on them. loadNoteSounds skips the whole set when c4Sound is already set.
		loadNoteSounds(engine);
		// Unlike the textures above, this clip has no null check, so each update pass fetches it
		// again and replaces the previous reference.
		Assets.applauseSound = engine.getLoader().getClip("applause.ogg");
		// Dismissal is also posted to the UI thread, and only after all the loading above has
		// finished.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null check covers the case where no show has ever assigned loadingDialog. On
				// the first launch this scene showed nothing, so it dismisses nothing.
				if (!firstRun && loadingDialog != null) loadingDialog.dismiss();
			}	    	
		});
		// The extras are tested in this order and only the first one present acts. When none is
		// present, no setScreen call is made.
		if (launchIntent.hasExtra("isLessons")) {
			// Picks one of the three lesson-part loaders by lesson number. The mustLearn extra
			// below uses the same destination.
			loadLessonsScene(engine);
		} else if (launchIntent.hasExtra("isLoadGame")) {
			// Game mode. loadGameScene hides the ad while it loads and chooses RestartScene or
			// GameScene from pendingReload.
			loadGameScene(engine);
		} else if (launchIntent.hasExtra("isLoadLessonsSong")) {
			// The ad is hidden first, and only the titles that call showAdBanner below bring it back.
			// For an unmatched title no ad is shown, and songSetId and songNumber keep whatever
			// values they held before.
			host.hideAdBanner();
			// equals is called on selectedSongName, so it must be non-null whenever the
			// isLoadLessonsSong extra is present. Each title sets a songSetId and a songNumber,
			// and loadLessonsCommon routes on songSetId.
			if (BaseLessonActivity.selectedSongName.equals("Ode To Joy")) {
				host.showAdBanner();
				// Example: songSetId 1 is at most 3, so loadLessonsCommon sends this title to
				// loadLessonsLevelOne and LessonScreen.
				BaseLessonActivity.songSetId = 1;
				BaseLessonActivity.songNumber = 43;				
			} else if (BaseLessonActivity.selectedSongName.equals("Jingle Bells")) {
				// Example: songSetId 9 is above 3 and at most 20, so this title goes to
				// loadLessonsLevelTwo and PianoLessonScreen.
				BaseLessonActivity.songSetId = 9;
				BaseLessonActivity.songNumber = 10;
			} else if (BaseLessonActivity.selectedSongName.equals("Brother John")) {
				// songSetId 10 also falls in the 4 to 20 range and routes to loadLessonsLevelTwo.
				BaseLessonActivity.songSetId = 10;
				BaseLessonActivity.songNumber = 19;
			} else if (BaseLessonActivity.selectedSongName.equals("Mexican Hat Dance")) {
				// songSetId 3 sits on the boundary; the test is at most 3, so this title still
				// goes to level one.
				BaseLessonActivity.songSetId = 3;
				BaseLessonActivity.songNumber = 17;
			} else if (BaseLessonActivity.selectedSongName.equals("Aura Lee")) {
				host.showAdBanner();
				// songSetId 2 routes to level one, and this is one of the titles that turns the
				// banner back on.
				BaseLessonActivity.songSetId = 2;
				BaseLessonActivity.songNumber = 18;
			} else if (BaseLessonActivity.selectedSongName.equals("Good King")) {
				// This title and the next share songSetId 8 and differ only in songNumber; both
				// route to level two.
				BaseLessonActivity.songSetId = 8;
				BaseLessonActivity.songNumber = 7;		
			} else if (BaseLessonActivity.selectedSongName.equals("My Fifth")) {
				BaseLessonActivity.songSetId = 8;
				BaseLessonActivity.songNumber = 11;
			} else if (BaseLessonActivity.selectedSongName.equals("Tisket A Tasket")) {
				// songSetId 6 routes to level two, for this title and the next.
				BaseLessonActivity.songSetId = 6;
				BaseLessonActivity.songNumber = 17;
			} else if (BaseLessonActivity.selectedSongName.equals("Au Claire De La Lune")) {
				BaseLessonActivity.songSetId = 6;
				BaseLessonActivity.songNumber = 12;
			} else if (BaseLessonActivity.selectedSongName.equals("Harmonic Rockin Intervals")) {
				// songSetId 7 routes to level two.
				BaseLessonActivity.songSetId = 7;
				BaseLessonActivity.songNumber = 8;
			} else if (BaseLessonActivity.selectedSongName.equals("The Grand Staff")) {
				// songSetId 3 again, the at-most-3 boundary, so this goes to level one.
				BaseLessonActivity.songSetId = 3;
				BaseLessonActivity.songNumber = 12;
			} else if (BaseLessonActivity.selectedSongName.equals("Right Hand Warm-up")) {
				// Here showAdBanner comes after the assignments rather than before; the order does
				// not change the values set.
				BaseLessonActivity.songSetId = 1;
				BaseLessonActivity.songNumber = 34;
				host.showAdBanner();
			} else if (BaseLessonActivity.selectedSongName.equals("Left Hand Warm-up")) {
				// songSetId 2 routes to level one, and the banner is shown again.
				BaseLessonActivity.songSetId = 2;
				BaseLessonActivity.songNumber = 13;
				host.showAdBanner();
			}
			// Runs after the title lookup, so its songSetId test sees the value just set, or the
			// earlier value when no title matched.
			loadLessonsCommon(engine);
		} else if (launchIntent.hasExtra("mustLearn")) {
			// Same routing as isLessons; it is reached only when none of the earlier extras is
			// present.
			loadLessonsScene(engine);
		} else if (launchIntent.hasExtra("isProgress")) {
			// progressMode is true only on the progress and freestyle paths. update resets it to
			// false at the start of every pass.
			ResourceLoadingScene.progressMode = true;
			// Goes straight to ProgressScreen; nothing beyond the shared assets loaded above is
			// loaded for it.
			engine.setScreen(new ProgressScreen(engine));
		} else if (launchIntent.hasExtra("isFreestyle")) {
			// The freestyle path also sets progressMode before handing off.
			ResourceLoadingScene.progressMode = true;
			// loadFreestyleScene posts its own dialog, separate from the one update has already
			// shown and dismissed.
			loadFreestyleScene(engine);
		}
	}	
	
	/**
	 * Loads the assets for play mode and attaches RestartScene or GameScene. The ad is hidden
	 * during loading and shown again after the voice is attached. It relies on host and renderer
	 * already being set by the constructor and update.
	 */
	public static void loadGameScene(final Game synthEngine) {
		// Hidden before the loads and shown again after setScreen at the end, so the banner is off
		// only while this method runs.
		host.hideAdBanner();
		
	    // Guarded loads; a texture already loaded by another path is reused.
	    if (Assets.discTexture == null) Assets.discTexture = renderer.createBitmap("disc.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.lilDiscTexture == null) Assets.lilDiscTexture = renderer.createBitmap("lil_disc.png", Renderer.PixelFormat.ARGB4444);
	    // These five textures have no null check, so every call creates new bitmaps and replaces
	    // the previous references, unlike the guarded ones around them.
	    Assets.countOneTexture = renderer.createBitmap("1.png", Renderer.PixelFormat.ARGB4444);
	    Assets.countTwoTexture = renderer.createBitmap("2.png", Renderer.PixelFormat.ARGB4444);
	    Assets.countThreeTexture = renderer.createBitmap("3.png", Renderer.PixelFormat.ARGB4444);
	    Assets.playGameTexture = renderer.createBitmap("play_game.png", Renderer.PixelFormat.ARGB4444);
	    Assets.pauseTexture = renderer.createBitmap("pause.png", Renderer.PixelFormat.ARGB4444);
	    // These guarded loads are the same ones loadLessonsScene and loadLessonsCommon make, so
	    // whichever path runs first loads them and the others reuse them.
	    if (Assets.oneHandTexture == null) Assets.oneHandTexture = renderer.createBitmap("one_hand.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.manyMissesTexture == null) Assets.manyMissesTexture = renderer.createBitmap("many_misses.png", Renderer.PixelFormat.ARGB4444);
	    // Clips come from the engine's loader rather than the renderer, but they follow the same
	    // null-guard rule.
	    if (Assets.starSound == null) Assets.starSound = synthEngine.getLoader().getClip("star_sound.ogg");
	    if (Assets.starTexture == null) Assets.starTexture = renderer.createBitmap("star.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.blueGradientTexture == null) Assets.blueGradientTexture = renderer.createBitmap("blue_gradient.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.ohSound == null) Assets.ohSound = synthEngine.getLoader().getClip("oh.ogg");
		// pendingReload is cleared before RestartScene is built, so the flag is used once; the
		// next call, finding it false, attaches GameScene.
		if (pendingReload) {
			pendingReload = false;
			synthEngine.setScreen(new RestartScene(synthEngine));	
		} else {
			// The normal path when no restart was requested.
			synthEngine.setScreen(new GameScene(synthEngine));
		}
		// Shown only after setScreen returns, so the banner comes back with the new scene
		// attached.
		host.showAdBanner();
	}
	
	/**
	 * Shows a dialog, loads the freestyle assets once, dismisses the dialog, then attaches
	 * PianoScreen.
	 */
	public static void loadFreestyleScene(final Game synthEngine) {	
		// Reassigns the static from the argument so the dialog and resources use this engine's
		// Activity. The cast requires synthEngine to be an Activity.
		activity = (Activity) synthEngine;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Uses a different title string from update's dialog. Cancelable, so the user can
				// close it while loading goes on.
				loadingDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.just_a_moment), activity.getResources().getString(R.string.please_wait), true);
				loadingDialog.setCancelable(true);			
			}	    	
		});			
		
		// stopBeatTexture is the sentinel for the whole freestyle group. Once it is set, none of
		// the textures or MIDI tracks inside are checked or reloaded, even if one of them was left
		// null.
		if (Assets.stopBeatTexture == null) {
			Assets.stopBeatTexture = renderer.createBitmap("stop_beat.png", Renderer.PixelFormat.ARGB4444);
			// Loaded right after the sentinel, so both exist before any MIDI load can throw.
			Assets.playTexture = renderer.createBitmap("play.png", Renderer.PixelFormat.ARGB4444);
		    
		    // One try covers every MIDI load. If one throws, the loads after it are skipped and
		    // those fields keep their prior value. The textures below still load and
		    // PianoScreen is still attached.
		    try {		    
			    // getTransport loads each MIDI asset by file name. The assignments run in order,
			    // so the fields before a failing load are set and the ones after it are not.
			    Assets.furEliseMidi = synthEngine.getLoader().getTransport("Beethoven_Fur_Elise.mid");
			    Assets.apologizeMidi = synthEngine.getLoader().getTransport("Apologize-One public, Timbaland.mid");
			    Assets.greensleevesMidi = synthEngine.getLoader().getTransport("Anonym_Greensleeves.mid");
			    Assets.canonInDMidi = synthEngine.getLoader().getTransport("Canon in D-Johann Pachelbel.mid");
			    Assets.silentNightMidi = synthEngine.getLoader().getTransport("Silent Night.mid");
			    Assets.amazingGraceMidi = synthEngine.getLoader().getTransport("Amazing Grace.mid");
			    Assets.merryChristmasMidi = synthEngine.getLoader().getTransport("We Wish You a Merry Christmas.mid");
			    Assets.jingleBellsMidi = synthEngine.getLoader().getTransport("Jingle Bells-James Pierpont.mid");
			    Assets.happyBirthdayMidi = synthEngine.getLoader().getTransport("Happy Birthday.mid");
			    Assets.twinkleMidi = synthEngine.getLoader().getTransport("twinkle.mid");
			    			    
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }			
			
			// These sit after the try but still inside the sentinel block, so a MIDI failure does
			// not stop them loading.
			Assets.beatAnim1Texture = renderer.createBitmap("beatAnim1.png", Renderer.PixelFormat.ARGB4444);
			Assets.beatAnim2Texture = renderer.createBitmap("beatAnim2.png", Renderer.PixelFormat.ARGB4444);
			Assets.beatLoaderTexture = renderer.createBitmap("beat_loader.png", Renderer.PixelFormat.ARGB4444);
			Assets.trackLoaderTexture = renderer.createBitmap("track_loader.png", Renderer.PixelFormat.ARGB4444);
			Assets.loadRecsTexture = renderer.createBitmap("load_recs.png", Renderer.PixelFormat.ARGB4444);
			Assets.pauseFreestyleTexture = renderer.createBitmap("pauseFreestyle.png", Renderer.PixelFormat.ARGB4444);			
		}
		
		// loadingDialog is assigned by a posted runnable, so the check keeps dismiss from being
		// called on a null reference.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}		
		// PianoScreen is attached whether or not the freestyle block ran; when the group was
		// already loaded, this call only shows and dismisses a dialog.
		synthEngine.setScreen(new PianoScreen(synthEngine));
	}
	
	/**
	 * Loads the lesson assets shared by every lesson part, then picks a part loader by lesson
	 * number. With unlockChecked set it reads LessonsMenuActivity.selectedLesson and resets it to
	 * -1 afterwards; otherwise it reads host.getLesson(). Numbers above 20 match no branch, so no
	 * part loader runs and no setScreen call is made. Example: selectedLesson 7 is not at most 3
	 * but is at most 10, so loadLessonPartTwo runs and selectedLesson then becomes -1.
	 */
	public static void loadLessonsScene(final Game synthEngine) {
	    // Same guarded shared set as loadLessonsCommon, plus the two speech textures that
	    // loadLessonsCommon does not load.
	    if (Assets.loveBigTexture == null) Assets.loveBigTexture = renderer.createBitmap("love_big.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.oneHandTexture == null) Assets.oneHandTexture = renderer.createBitmap("one_hand.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.manyMissesTexture == null) Assets.manyMissesTexture = renderer.createBitmap("many_misses.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.starSound == null) Assets.starSound = synthEngine.getLoader().getClip("star_sound.ogg");
	    if (Assets.starTexture == null) Assets.starTexture = renderer.createBitmap("star.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.blueGradientTexture == null) Assets.blueGradientTexture = renderer.createBitmap("blue_gradient.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.grandStaff1Texture == null) Assets.grandStaff1Texture = renderer.createBitmap("grand_staff1.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.grandStaff2Texture == null) Assets.grandStaff2Texture = renderer.createBitmap("grand_staff2.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.twinkleTimeSignatureTexture == null) Assets.twinkleTimeSignatureTexture = renderer.createBitmap("twinkle_time_signature.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.padlockTexture == null) Assets.padlockTexture = renderer.createBitmap("padlock.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.trebleClefFingeringTexture == null) Assets.trebleClefFingeringTexture = renderer.createBitmap("treble_clef_fingering.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.bassClefFingeringTexture == null) Assets.bassClefFingeringTexture = renderer.createBitmap("bass_clef_fingering.png", Renderer.PixelFormat.ARGB4444);
	    // tocTexture alone guards both images in this block, so toc2Texture is loaded only
	    // together with it.
	    if (Assets.tocTexture == null) {
		    Assets.tocTexture = renderer.createBitmap("toc.png", Renderer.PixelFormat.ARGB4444);
		    Assets.toc2Texture = renderer.createBitmap("toc2.png", Renderer.PixelFormat.ARGB4444);
	    }
	    if (Assets.speechOnTexture == null) Assets.speechOnTexture = renderer.createBitmap("speech_on.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.speechOffTexture == null) Assets.speechOffTexture = renderer.createBitmap("speech_off.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.book1Texture == null) Assets.book1Texture = renderer.createBitmap("book1.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.book2Texture == null) Assets.book2Texture = renderer.createBitmap("book2.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.book3Texture == null) Assets.book3Texture = renderer.createBitmap("book3.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.book6Texture == null) Assets.book6Texture = renderer.createBitmap("book6.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.lilBookTexture == null) Assets.lilBookTexture = renderer.createBitmap("lilbook.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.prevTexture == null) Assets.prevTexture = renderer.createBitmap("prev.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.nextTexture == null) Assets.nextTexture = renderer.createBitmap("next.png", Renderer.PixelFormat.ARGB4444);
	    
	    // Lessons 1-3, 4-10 and 11-20 each use their own scene and images
    	if (LessonsMenuActivity.unlockChecked) {
    		// Every value of 3 or less goes to part one, including 0 and -1.
    		if (LessonsMenuActivity.selectedLesson <= 3) {
    			loadLessonPartOne(synthEngine);
    		} else if (LessonsMenuActivity.selectedLesson <= 10) {
    			// Reached for 4 to 10.
    			loadLessonPartTwo(synthEngine);
    		} else if (LessonsMenuActivity.selectedLesson <= 20) {
    			// Reached for 11 to 20; anything larger falls through every branch.
    			loadLessonPartThree(synthEngine);
    		}
    		// Reset after the part loader returns, so inside the loader selectedLesson still holds
    		// the value that was routed.
    		LessonsMenuActivity.selectedLesson = -1;
    	} else {
    		// host.getLesson() is called again for each comparison instead of being read once;
    		// every branch uses the same thresholds as above.
    		if (host.getLesson() <= 3) {
    			loadLessonPartOne(synthEngine);
    		} else if (host.getLesson() <= 10) {
    			loadLessonPartTwo(synthEngine);
    		} else if (host.getLesson() <= 20) {
    			loadLessonPartThree(synthEngine);
    		}    		
    	}
	}
	
	/**
	 * Shows a dialog, loads the part-one images once, dismisses the dialog, and attaches
	 * LessonScreen2.
	 */
	public static void loadLessonPartOne(final Game synthEngine) {
		// This branch needs selectedLesson to be -1 on entry while unlockChecked is still true.
		// From loadLessonsScene that happens when the menu value was already -1, which routes here
		// because -1 is at most 3. Clearing unlockChecked means the page reset happens once until
		// the flag is raised again.
		if (LessonsMenuActivity.selectedLesson == -1 && LessonsMenuActivity.unlockChecked) {
			LessonsMenuActivity.unlockChecked = false;
			// The page 1 the calling scene set was not saved while unlockChecked held.
			host.setPage(1);
		}
		// The cast requires an Activity. The dialog steps match loadFreestyleScene, using the same
		// title and message.
		activity = (Activity) synthEngine;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.just_a_moment), activity.getResources().getString(R.string.please_wait), true);
				loadingDialog.setCancelable(true);			
			}	    	
		});			
				
		// fingersNumberTexture guards the whole part-one group. loadLessonsLevelOne loads the same
		// set under the same sentinel, so whichever method runs first loads it for both.
		if (Assets.fingersNumberTexture == null) {
			Assets.fingersNumberTexture = renderer.createBitmap("fingers_number.png", Renderer.PixelFormat.ARGB4444);
			Assets.twoThreePointerTexture = renderer.createBitmap("two_three_pointer.png", Renderer.PixelFormat.ARGB4444);
			Assets.lowHighSoundsTexture = renderer.createBitmap("low_high_sounds.png", Renderer.PixelFormat.ARGB4444);
			Assets.twoHandsTexture = renderer.createBitmap("two_hands.png", Renderer.PixelFormat.ARGB4444);
			Assets.threeHandsTexture = renderer.createBitmap("three_hands.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandCPositionTexture = renderer.createBitmap("righthand_c_position.png", Renderer.PixelFormat.ARGB4444);
			Assets.leftHandCPositionTexture = renderer.createBitmap("lefthand_c_position.png", Renderer.PixelFormat.ARGB4444);
			Assets.trebleClefSignTexture = renderer.createBitmap("treble_clef_sign.png", Renderer.PixelFormat.ARGB4444);
			Assets.bassClefSignTexture = renderer.createBitmap("the_bass_clef_sign.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandWarmUpTexture = renderer.createBitmap("right_hand_warm_up.png", Renderer.PixelFormat.ARGB4444);
			Assets.leftHandWarmUpTexture = renderer.createBitmap("left_hand_warm_up.png", Renderer.PixelFormat.ARGB4444);
			Assets.leftHandWarmUp2Texture = renderer.createBitmap("left_hand_warm_up2.png", Renderer.PixelFormat.ARGB4444);
			Assets.leftHandWarmUp3Texture = renderer.createBitmap("left_hand_warm_up3.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandWarmUp2Texture = renderer.createBitmap("right_hand_warm_up2.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandWarmUp3Texture = renderer.createBitmap("right_hand_warm_up3.png", Renderer.PixelFormat.ARGB4444);
			Assets.odeToJoy1Texture = renderer.createBitmap("ode_to_joy1.png", Renderer.PixelFormat.ARGB4444);
			Assets.odeToJoy2Texture = renderer.createBitmap("ode_to_joy2.png", Renderer.PixelFormat.ARGB4444);
			Assets.aboutQuarterNoteTexture = renderer.createBitmap("aboutQuarterNote.png", Renderer.PixelFormat.ARGB4444);
			Assets.aboutHalfNoteTexture = renderer.createBitmap("aboutHalfNote.png", Renderer.PixelFormat.ARGB4444);
			Assets.aboutWholeNoteTexture = renderer.createBitmap("aboutWholeNote.png", Renderer.PixelFormat.ARGB4444);
			Assets.auraLee1Texture = renderer.createBitmap("aura_lee1.png", Renderer.PixelFormat.ARGB4444);
			Assets.auraLee2Texture = renderer.createBitmap("aura_lee2.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightLeftHandPositionTexture = renderer.createBitmap("right_left_hand_position.png", Renderer.PixelFormat.ARGB4444);
			Assets.grandStaffTexture = renderer.createBitmap("the_grand_staff.png", Renderer.PixelFormat.ARGB4444);
			Assets.timeSignatureTexture = renderer.createBitmap("time_signature.png", Renderer.PixelFormat.ARGB4444);
			Assets.timeSignature2Texture = renderer.createBitmap("time_signature2.png", Renderer.PixelFormat.ARGB4444);
			Assets.timeSignature4BeatsTexture = renderer.createBitmap("time_signature_4beats.png", Renderer.PixelFormat.ARGB4444);
			Assets.quarterNoteOneBeatTexture = renderer.createBitmap("quarter_note_one_beat.png", Renderer.PixelFormat.ARGB4444);
			Assets.mexicanHatDance1Texture = renderer.createBitmap("mexican_hat_dance1.png", Renderer.PixelFormat.ARGB4444);
			Assets.mexicanHatDance2Texture = renderer.createBitmap("mexican_hat_dance2.png", Renderer.PixelFormat.ARGB4444);
		}
		
		// Dismissed only after the synchronous loads above. The null check covers a field that no
		// posted show has assigned yet.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}		
		// LessonScreen2 is attached whether or not the group had to be loaded on this call.
		synthEngine.setScreen(new LessonScreen2(synthEngine));			
	}
	
	/**
	 * Shows a dialog, loads the part-two group once under the oneHandInvertedTexture sentinel,
	 * makes sure ohSound is present, dismisses the dialog and attaches LessonPartTwoScene.
	 */
	public static void loadLessonPartTwo(final Game synthEngine) {
		// From loadLessonsScene this loader is reached only with a lesson number from 4 to 10, so
		// with that caller selectedLesson is not -1 here and the branch is skipped.
		if (LessonsMenuActivity.selectedLesson == -1 && LessonsMenuActivity.unlockChecked) {
			LessonsMenuActivity.unlockChecked = false;
			// The page 1 the calling scene set was not saved while unlockChecked held.
			host.setPage(1);
		}
		// The cast requires an Activity; the dialog is posted to the UI thread as in the other
		// loaders.
		activity = (Activity) synthEngine;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.just_a_moment), activity.getResources().getString(R.string.please_wait), true);
				loadingDialog.setCancelable(true);			
			}	    	
		});			
		
		// Lesson 4 opens with the time signature of lesson 3, which this path reads too.
		if (Assets.timeSignatureTexture == null) Assets.timeSignatureTexture = renderer.createBitmap("time_signature.png", Renderer.PixelFormat.ARGB4444);
		// oneHandInvertedTexture is the sentinel for this group. loadLessonsLevelTwo loads the
		// same group under the same sentinel, so the first call to either method loads it for
		// both.
		if (Assets.oneHandInvertedTexture == null) {
			Assets.oneHandInvertedTexture = renderer.createBitmap("one_hand_inverted.png", Renderer.PixelFormat.ARGB4444);
			Assets.notesCountTexture = renderer.createBitmap("notes_count.png", Renderer.PixelFormat.ARGB4444);
			Assets.assigningCountsTexture = renderer.createBitmap("assigning_counts.png", Renderer.PixelFormat.ARGB4444);
			Assets.numbers123Texture = renderer.createBitmap("123.png", Renderer.PixelFormat.ARGB4444);
			Assets.trebleClefOptionsTexture = renderer.createBitmap("treble_clef_otpions.png", Renderer.PixelFormat.ARGB4444);
			Assets.bassClefOptionsTexture = renderer.createBitmap("bass_clef_otpions.png", Renderer.PixelFormat.ARGB4444);
			Assets.addOneGTexture = renderer.createBitmap("add_one_g.png", Renderer.PixelFormat.ARGB4444);	
			Assets.addOneCTexture = renderer.createBitmap("add_one_c.png", Renderer.PixelFormat.ARGB4444);
			Assets.addOneFTexture = renderer.createBitmap("add_one_f.png", Renderer.PixelFormat.ARGB4444);
			// These three are assigned inside the block without their own checks, so the first
			// time this group loads they replace any clip or bitmaps that loadLessonsScene,
			// loadLessonsCommon or loadGameScene already loaded.
			Assets.starSound = synthEngine.getLoader().getClip("star_sound.ogg");
			Assets.starTexture = renderer.createBitmap("star.png", Renderer.PixelFormat.ARGB4444);
			Assets.blueGradientTexture = renderer.createBitmap("blue_gradient.png", Renderer.PixelFormat.ARGB4444);
			Assets.nameNoteOneTexture = renderer.createBitmap("name_note_one.png", Renderer.PixelFormat.ARGB4444);
			Assets.nameNoteTwoTexture = renderer.createBitmap("name_note_two.png", Renderer.PixelFormat.ARGB4444);
			Assets.cdefgTexture = renderer.createBitmap("cdefg.png", Renderer.PixelFormat.ARGB4444);
			Assets.numbers12345Texture = renderer.createBitmap("12345.png", Renderer.PixelFormat.ARGB4444);
			Assets.nameNoteThreeTexture = renderer.createBitmap("name_note_three.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodicIntervalsTexture = renderer.createBitmap("melodic_intervals.png", Renderer.PixelFormat.ARGB4444);
			Assets.auClaireTexture = renderer.createBitmap("au_claire.png", Renderer.PixelFormat.ARGB4444);
			Assets.tisketOneTexture = renderer.createBitmap("tisket1.png", Renderer.PixelFormat.ARGB4444);
			Assets.tisketTwoTexture = renderer.createBitmap("tisket2.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic1Texture = renderer.createBitmap("melodic1.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic2Texture = renderer.createBitmap("melodic2.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic3Texture = renderer.createBitmap("melodic3.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4Texture = renderer.createBitmap("melodic4.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic5Texture = renderer.createBitmap("melodic5.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic6Texture = renderer.createBitmap("melodic6.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic7Texture = renderer.createBitmap("melodic7.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicIntervals1Texture = renderer.createBitmap("harmonic_intervals_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicRockinIntervals1Texture = renderer.createBitmap("harmonic_rockin_intervals_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicRockinIntervals2Texture = renderer.createBitmap("harmonic_rockin_intervals_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicIntervals2Texture = renderer.createBitmap("harmonic_intervals_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicIntervals3Texture = renderer.createBitmap("harmonic_intervals_3.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5thTexture = renderer.createBitmap("melodic_4th_5th.png", Renderer.PixelFormat.ARGB4444);
			Assets.goodKing1Texture = renderer.createBitmap("good_king_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.goodKing2Texture = renderer.createBitmap("good_king_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.myFifth1Texture = renderer.createBitmap("my_fifth_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.myFifth2Texture = renderer.createBitmap("my_fifth_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th2Texture = renderer.createBitmap("melodic_4th_5th_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th3Texture = renderer.createBitmap("melodic_4th_5th_3.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th4Texture = renderer.createBitmap("melodic_4th_5th_4.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th5Texture = renderer.createBitmap("melodic_4th_5th_5.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th6Texture = renderer.createBitmap("melodic_4th_5th_6.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th7Texture = renderer.createBitmap("melodic_4th_5th_7.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonic4th5thsTexture = renderer.createBitmap("harmonic_4th_5ths.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonic4th5ths2Texture = renderer.createBitmap("harmonic_4th_5ths_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.jingleBells1Texture = renderer.createBitmap("jingle_bells_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.jingleBells2Texture = renderer.createBitmap("jingle_bells_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.jingleBells4Texture = renderer.createBitmap("jingle_bells_4.png", Renderer.PixelFormat.ARGB4444);
			Assets.cMajorChordTexture = renderer.createBitmap("c_major_chord.png", Renderer.PixelFormat.ARGB4444);
			Assets.cMajor2Texture = renderer.createBitmap("c_major_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.cMajorChordsLHTexture = renderer.createBitmap("c_major_chords_LH.png", Renderer.PixelFormat.ARGB4444);
			Assets.cMajorChordsRHTexture = renderer.createBitmap("c_major_chords_RH.png", Renderer.PixelFormat.ARGB4444);
			Assets.cMajorChordsBHTexture = renderer.createBitmap("c_major_chords_BH.png", Renderer.PixelFormat.ARGB4444);
			Assets.brotherJohn1Texture = renderer.createBitmap("brother_john_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.brotherJohn2Texture = renderer.createBitmap("brother_john_2.png", Renderer.PixelFormat.ARGB4444);
		}
		
		// ohSound has its own guard outside the group, so it is loaded even when the group was
		// already present.
		if (Assets.ohSound == null) Assets.ohSound = synthEngine.getLoader().getClip("oh.ogg");
		
		// Same null-guarded dismissal as the other loaders, done after every synchronous load.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}		
		synthEngine.setScreen(new LessonPartTwoScene(synthEngine));			
	}	

	/**
	 * Shows a dialog, loads the part-three group once under introducingBForLeftHTexture, which no
	 * other method here loads, dismisses the dialog and attaches LessonPartThreeScene.
	 */
	public static void loadLessonPartThree(final Game synthEngine) {
		// From loadLessonsScene this loader is reached only with a lesson number from 11 to 20, so
		// with that caller selectedLesson is not -1 and the branch is skipped.
		if (LessonsMenuActivity.selectedLesson == -1 && LessonsMenuActivity.unlockChecked) {
			LessonsMenuActivity.unlockChecked = false;
			// The page 1 the calling scene set was not saved while unlockChecked held.
			host.setPage(1);
		}
		// The cast requires an Activity; the dialog creation is posted to the UI thread.
		activity = (Activity) synthEngine;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.just_a_moment), activity.getResources().getString(R.string.please_wait), true);
				loadingDialog.setCancelable(true);			
			}	    	
		});			
		
		// Sentinel for this whole group. When it is set, none of the fields inside are checked or
		// reloaded.
		if (Assets.introducingBForLeftHTexture == null) {
			Assets.introducingBForLeftHTexture = renderer.createBitmap("introducing_b_for_leftH.png", Renderer.PixelFormat.ARGB4444);
			Assets.introducingBForLeftH2Texture = renderer.createBitmap("introducing_b_for_leftH2.png", Renderer.PixelFormat.ARGB4444);
			Assets.twoImportantChordsCMajorTexture = renderer.createBitmap("two_important_chords_c_major.png", Renderer.PixelFormat.ARGB4444);
			Assets.twoImportantChordsG7Texture = renderer.createBitmap("two_important_chords_g7.png", Renderer.PixelFormat.ARGB4444);
			Assets.introducingBForLeftH3Texture = renderer.createBitmap("introducing_b_for_leftH3.png", Renderer.PixelFormat.ARGB4444);
			Assets.merilyWeRollAlongTexture = renderer.createBitmap("merily_we_roll_along.png", Renderer.PixelFormat.ARGB4444);
			Assets.merilyWeRollAlong2Texture = renderer.createBitmap("merily_we_roll_along2.png", Renderer.PixelFormat.ARGB4444);
			Assets.largo1Texture = renderer.createBitmap("largo1.png", Renderer.PixelFormat.ARGB4444);
			Assets.largo2Texture = renderer.createBitmap("largo2.png", Renderer.PixelFormat.ARGB4444);
			Assets.introducingBForRightHTexture = renderer.createBitmap("introducing_b_for_RightH.png", Renderer.PixelFormat.ARGB4444);
			Assets.introducingBForRightH2Texture = renderer.createBitmap("introducing_b_for_RightH2.png", Renderer.PixelFormat.ARGB4444);
			Assets.twoImportantChordsCMajorRhTexture = renderer.createBitmap("two_important_chords_c_major_rh.png", Renderer.PixelFormat.ARGB4444);
			Assets.twoImportantChordsG7RhTexture = renderer.createBitmap("two_important_chords_g7_rh.png", Renderer.PixelFormat.ARGB4444);
			Assets.introducingBForRightH3Texture = renderer.createBitmap("introducing_b_for_rightH3.png", Renderer.PixelFormat.ARGB4444);
			Assets.maryAnn1Texture = renderer.createBitmap("mary_ann1.png", Renderer.PixelFormat.ARGB4444);
			Assets.maryAnn2Texture = renderer.createBitmap("mary_ann2.png", Renderer.PixelFormat.ARGB4444);
			Assets.maryAnn3Texture = renderer.createBitmap("mary_ann3.png", Renderer.PixelFormat.ARGB4444);
			Assets.maryAnn4Texture = renderer.createBitmap("mary_ann4.png", Renderer.PixelFormat.ARGB4444);
			Assets.g7ChordLH1Texture = renderer.createBitmap("g7ChordLH1.png", Renderer.PixelFormat.ARGB4444);
			Assets.g7ChordLH2Texture = renderer.createBitmap("g7ChordLH2.png", Renderer.PixelFormat.ARGB4444);
			Assets.g7ChordLH3Texture = renderer.createBitmap("g7ChordLH3.png", Renderer.PixelFormat.ARGB4444);
			Assets.g7ChordLHTexture = renderer.createBitmap("g7ChordLH.png", Renderer.PixelFormat.ARGB4444);
			Assets.g7ChordRH2Texture = renderer.createBitmap("g7ChordRH2.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandChordSymbols1Texture = renderer.createBitmap("right_hand_chord_symbols1.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandChordSymbols2Texture = renderer.createBitmap("right_hand_chord_symbols2.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandChordSymbols3Texture = renderer.createBitmap("right_hand_chord_symbols3.png", Renderer.PixelFormat.ARGB4444);
			Assets.newTimeSignatureTexture = renderer.createBitmap("new_time_signature.png", Renderer.PixelFormat.ARGB4444);
			Assets.newTimeSignature2Texture = renderer.createBitmap("new_time_signature2.png", Renderer.PixelFormat.ARGB4444);
			Assets.rockets1Texture = renderer.createBitmap("rockets1.png", Renderer.PixelFormat.ARGB4444);
			Assets.rockets2Texture = renderer.createBitmap("rockets2.png", Renderer.PixelFormat.ARGB4444);
			Assets.reviewingDynamics1Texture = renderer.createBitmap("reviewing_dynamics1.png", Renderer.PixelFormat.ARGB4444);
			Assets.reviewingDynamics2Texture = renderer.createBitmap("reviewing_dynamics2.png", Renderer.PixelFormat.ARGB4444);
			Assets.whatCanIShare1Texture = renderer.createBitmap("what_can_i_share1.png", Renderer.PixelFormat.ARGB4444);
			Assets.whatCanIShare2Texture = renderer.createBitmap("what_can_i_share2.png", Renderer.PixelFormat.ARGB4444);
			Assets.whatCanIShare3Texture = renderer.createBitmap("what_can_i_share3.png", Renderer.PixelFormat.ARGB4444);
			Assets.whatCanIShare4Texture = renderer.createBitmap("what_can_i_share4.png", Renderer.PixelFormat.ARGB4444);
			Assets.dayIsDone1Texture = renderer.createBitmap("day_is_done1.png", Renderer.PixelFormat.ARGB4444);
			Assets.dayIsDone2Texture = renderer.createBitmap("day_is_done2.png", Renderer.PixelFormat.ARGB4444);
			Assets.slursAndTies1Texture = renderer.createBitmap("slurs_and_ties1.png", Renderer.PixelFormat.ARGB4444);
			Assets.slursAndTies2Texture = renderer.createBitmap("slurs_and_ties2.png", Renderer.PixelFormat.ARGB4444);
			Assets.introducingAForLeftHTexture = renderer.createBitmap("introducing_a_for_leftH.png", Renderer.PixelFormat.ARGB4444);
			Assets.introducingAForLeftH2Texture = renderer.createBitmap("introducing_a_for_leftH2.png", Renderer.PixelFormat.ARGB4444);
			Assets.fMajorChordTexture = renderer.createBitmap("f_major_chord.png", Renderer.PixelFormat.ARGB4444);
			Assets.introducingAForLeftH3Texture = renderer.createBitmap("introducing_a_for_leftH3.png", Renderer.PixelFormat.ARGB4444);
			Assets.introALhWarmupTexture = renderer.createBitmap("intro_a_lh_warmup.png", Renderer.PixelFormat.ARGB4444);
			Assets.whenTheSaintsGoTexture = renderer.createBitmap("when_the_saints_go.png", Renderer.PixelFormat.ARGB4444);
			Assets.whenTheSaintsGo2Texture = renderer.createBitmap("when_the_saints_go2.png", Renderer.PixelFormat.ARGB4444);
			Assets.whenTheSaintsGo3Texture = renderer.createBitmap("when_the_saints_go3.png", Renderer.PixelFormat.ARGB4444);
			Assets.whenTheSaintsGo4Texture = renderer.createBitmap("when_the_saints_go4.png", Renderer.PixelFormat.ARGB4444);
			Assets.introducingAForRightHTexture = renderer.createBitmap("introducing_a_for_RightH.png", Renderer.PixelFormat.ARGB4444);
			Assets.introducingAForRightH2Texture = renderer.createBitmap("introducing_a_for_RightH2.png", Renderer.PixelFormat.ARGB4444);
			Assets.fMajorForRightHTexture = renderer.createBitmap("f_major_for_rightH.png", Renderer.PixelFormat.ARGB4444);
			Assets.fMajorForRightH2Texture = renderer.createBitmap("f_major_for_rightH2.png", Renderer.PixelFormat.ARGB4444);
			Assets.introARhWarmupTexture = renderer.createBitmap("intro_a_rh_warmup.png", Renderer.PixelFormat.ARGB4444);
			Assets.whenTheSaints1Texture = renderer.createBitmap("when_the_saints1.png", Renderer.PixelFormat.ARGB4444);
			Assets.whenTheSaints2Texture = renderer.createBitmap("when_the_saints2.png", Renderer.PixelFormat.ARGB4444);
			Assets.whenTheSaints3Texture = renderer.createBitmap("when_the_saints3.png", Renderer.PixelFormat.ARGB4444);
			Assets.whenTheSaints4Texture = renderer.createBitmap("when_the_saints4.png", Renderer.PixelFormat.ARGB4444);
			Assets.fMajorChord2LHTexture = renderer.createBitmap("f_major_chord2_LH.png", Renderer.PixelFormat.ARGB4444);
			Assets.imGonnaLayMyBurdenDownTexture = renderer.createBitmap("im_gonna_lay_my_burden_down.png", Renderer.PixelFormat.ARGB4444);
			Assets.imGonnaLayMyBurdenDown2Texture = renderer.createBitmap("im_gonna_lay_my_burden_down2.png", Renderer.PixelFormat.ARGB4444);
			Assets.fMajorForChordRHTexture = renderer.createBitmap("f_major_for_chord_RH.png", Renderer.PixelFormat.ARGB4444);
			Assets.waltzingChordsTexture = renderer.createBitmap("waltzing_chords.png", Renderer.PixelFormat.ARGB4444);
			Assets.waltzingChords2Texture = renderer.createBitmap("waltzing_chords2.png", Renderer.PixelFormat.ARGB4444);
			Assets.gPositionTexture = renderer.createBitmap("g_position.png", Renderer.PixelFormat.ARGB4444);
			Assets.gPosition2Texture = renderer.createBitmap("g_position2.png", Renderer.PixelFormat.ARGB4444);	
			Assets.gPosition3Texture = renderer.createBitmap("g_position3.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodicIntervalsInGPositionTexture = renderer.createBitmap("melodic_intervals_in_G_Position.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicIntervalsInGPositionTexture = renderer.createBitmap("harmonic_intervals_in_G_Position.png", Renderer.PixelFormat.ARGB4444);
			Assets.aFriendLikeYouTexture = renderer.createBitmap("a_friend_like_you.png", Renderer.PixelFormat.ARGB4444);
			Assets.aFriendLikeYou2Texture = renderer.createBitmap("a_friend_like_you2.png", Renderer.PixelFormat.ARGB4444);
			Assets.loveSomebody1Texture = renderer.createBitmap("love_somebody1.png", Renderer.PixelFormat.ARGB4444);
			Assets.loveSomebody2Texture = renderer.createBitmap("love_somebody2.png", Renderer.PixelFormat.ARGB4444);
			Assets.theBandleader1Texture = renderer.createBitmap("the_bandleader1.png", Renderer.PixelFormat.ARGB4444);
			Assets.sharpSignTexture = renderer.createBitmap("sharp_sign.png", Renderer.PixelFormat.ARGB4444);
			Assets.sharpSign2Texture = renderer.createBitmap("sharp_sign2.png", Renderer.PixelFormat.ARGB4444);
			Assets.moneyCantBuyEverything1Texture = renderer.createBitmap("money_cant_buy_everything1.png", Renderer.PixelFormat.ARGB4444);
			Assets.moneyCantBuyEverything2Texture = renderer.createBitmap("money_cant_buy_everything2.png", Renderer.PixelFormat.ARGB4444);
			Assets.moneyCantBuyEverything3Texture = renderer.createBitmap("money_cant_buy_everything3.png", Renderer.PixelFormat.ARGB4444);
			Assets.moneyCantBuyEverything4Texture = renderer.createBitmap("money_cant_buy_everything4.png", Renderer.PixelFormat.ARGB4444);
			Assets.handAnatomyTexture = renderer.createBitmap("hand_anatomy.png", Renderer.PixelFormat.ARGB4444);
			Assets.redArrowTexture = renderer.createBitmap("red_arrow.png", Renderer.PixelFormat.ARGB4444);
		}

		// Null-guarded dismissal after the loads, as in the other part loaders.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}		
		// Attached whether or not the group was loaded on this call.
		synthEngine.setScreen(new LessonPartThreeScene(synthEngine));			
	}	

	/**
	 * Lesson-song counterpart of loadLessonsScene. It loads the same shared lesson assets except
	 * the two speech textures, then routes on BaseLessonActivity.songSetId instead of a lesson
	 * number: 3 or less goes to level one, 4 to 20 to level two, and anything above 20 goes
	 * nowhere, leaving the screen unchanged. Example: songSetId 8 routes to loadLessonsLevelTwo.
	 */
	public static void loadLessonsCommon(final Game synthEngine) {
	    if (Assets.loveBigTexture == null) Assets.loveBigTexture = renderer.createBitmap("love_big.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.oneHandTexture == null) Assets.oneHandTexture = renderer.createBitmap("one_hand.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.manyMissesTexture == null) Assets.manyMissesTexture = renderer.createBitmap("many_misses.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.starSound == null) Assets.starSound = synthEngine.getLoader().getClip("star_sound.ogg");
	    if (Assets.starTexture == null) Assets.starTexture = renderer.createBitmap("star.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.blueGradientTexture == null) Assets.blueGradientTexture = renderer.createBitmap("blue_gradient.png", Renderer.PixelFormat.ARGB4444);	    
	    // As in loadLessonsScene, tocTexture alone decides whether both images in this block are
	    // loaded.
	    if (Assets.tocTexture == null) {
		    Assets.tocTexture = renderer.createBitmap("toc.png", Renderer.PixelFormat.ARGB4444);
		    Assets.toc2Texture = renderer.createBitmap("toc2.png", Renderer.PixelFormat.ARGB4444);
	    }
	    if (Assets.grandStaff1Texture == null) Assets.grandStaff1Texture = renderer.createBitmap("grand_staff1.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.grandStaff2Texture == null) Assets.grandStaff2Texture = renderer.createBitmap("grand_staff2.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.twinkleTimeSignatureTexture == null) Assets.twinkleTimeSignatureTexture = renderer.createBitmap("twinkle_time_signature.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.padlockTexture == null) Assets.padlockTexture = renderer.createBitmap("padlock.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.trebleClefFingeringTexture == null) Assets.trebleClefFingeringTexture = renderer.createBitmap("treble_clef_fingering.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.bassClefFingeringTexture == null) Assets.bassClefFingeringTexture = renderer.createBitmap("bass_clef_fingering.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.book1Texture == null) Assets.book1Texture = renderer.createBitmap("book1.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.book2Texture == null) Assets.book2Texture = renderer.createBitmap("book2.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.book3Texture == null) Assets.book3Texture = renderer.createBitmap("book3.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.book6Texture == null) Assets.book6Texture = renderer.createBitmap("book6.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.lilBookTexture == null) Assets.lilBookTexture = renderer.createBitmap("lilbook.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.prevTexture == null) Assets.prevTexture = renderer.createBitmap("prev.png", Renderer.PixelFormat.ARGB4444);
	    if (Assets.nextTexture == null) Assets.nextTexture = renderer.createBitmap("next.png", Renderer.PixelFormat.ARGB4444);

	    // songSetId is whatever update's title lookup left, so for an unmatched title the previous
	    // value decides the route.
	    if (BaseLessonActivity.songSetId <= 3) {
			loadLessonsLevelOne(synthEngine);			
    	} else if (BaseLessonActivity.songSetId <= 20) {
			loadLessonsLevelTwo(synthEngine);
    	}
	}	
	
	/**
	 * Loads the level-one group, which is the same set loadLessonPartOne loads under the same
	 * fingersNumberTexture sentinel, then attaches LessonScreen. Unlike the other group loaders,
	 * it posts no dialog and dismisses none.
	 */
	public static void loadLessonsLevelOne(final Game synthEngine) {
		// If loadLessonPartOne already ran in this process, the sentinel is set and this whole
		// block is skipped.
		if (Assets.fingersNumberTexture == null) {
			Assets.fingersNumberTexture = renderer.createBitmap("fingers_number.png", Renderer.PixelFormat.ARGB4444);
			Assets.twoThreePointerTexture = renderer.createBitmap("two_three_pointer.png", Renderer.PixelFormat.ARGB4444);
			Assets.lowHighSoundsTexture = renderer.createBitmap("low_high_sounds.png", Renderer.PixelFormat.ARGB4444);
			Assets.twoHandsTexture = renderer.createBitmap("two_hands.png", Renderer.PixelFormat.ARGB4444);
			Assets.threeHandsTexture = renderer.createBitmap("three_hands.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandCPositionTexture = renderer.createBitmap("righthand_c_position.png", Renderer.PixelFormat.ARGB4444);
			Assets.leftHandCPositionTexture = renderer.createBitmap("lefthand_c_position.png", Renderer.PixelFormat.ARGB4444);
			Assets.trebleClefSignTexture = renderer.createBitmap("treble_clef_sign.png", Renderer.PixelFormat.ARGB4444);
			Assets.bassClefSignTexture = renderer.createBitmap("the_bass_clef_sign.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandWarmUpTexture = renderer.createBitmap("right_hand_warm_up.png", Renderer.PixelFormat.ARGB4444);
			Assets.leftHandWarmUpTexture = renderer.createBitmap("left_hand_warm_up.png", Renderer.PixelFormat.ARGB4444);
			Assets.leftHandWarmUp2Texture = renderer.createBitmap("left_hand_warm_up2.png", Renderer.PixelFormat.ARGB4444);
			Assets.leftHandWarmUp3Texture = renderer.createBitmap("left_hand_warm_up3.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandWarmUp2Texture = renderer.createBitmap("right_hand_warm_up2.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightHandWarmUp3Texture = renderer.createBitmap("right_hand_warm_up3.png", Renderer.PixelFormat.ARGB4444);
			Assets.odeToJoy1Texture = renderer.createBitmap("ode_to_joy1.png", Renderer.PixelFormat.ARGB4444);
			Assets.odeToJoy2Texture = renderer.createBitmap("ode_to_joy2.png", Renderer.PixelFormat.ARGB4444);
			Assets.aboutQuarterNoteTexture = renderer.createBitmap("aboutQuarterNote.png", Renderer.PixelFormat.ARGB4444);
			Assets.aboutHalfNoteTexture = renderer.createBitmap("aboutHalfNote.png", Renderer.PixelFormat.ARGB4444);
			Assets.aboutWholeNoteTexture = renderer.createBitmap("aboutWholeNote.png", Renderer.PixelFormat.ARGB4444);
			Assets.auraLee1Texture = renderer.createBitmap("aura_lee1.png", Renderer.PixelFormat.ARGB4444);
			Assets.auraLee2Texture = renderer.createBitmap("aura_lee2.png", Renderer.PixelFormat.ARGB4444);
			Assets.rightLeftHandPositionTexture = renderer.createBitmap("right_left_hand_position.png", Renderer.PixelFormat.ARGB4444);
			Assets.grandStaffTexture = renderer.createBitmap("the_grand_staff.png", Renderer.PixelFormat.ARGB4444);
			Assets.timeSignatureTexture = renderer.createBitmap("time_signature.png", Renderer.PixelFormat.ARGB4444);
			Assets.timeSignature2Texture = renderer.createBitmap("time_signature2.png", Renderer.PixelFormat.ARGB4444);
			Assets.timeSignature4BeatsTexture = renderer.createBitmap("time_signature_4beats.png", Renderer.PixelFormat.ARGB4444);
			Assets.quarterNoteOneBeatTexture = renderer.createBitmap("quarter_note_one_beat.png", Renderer.PixelFormat.ARGB4444);
			Assets.mexicanHatDance1Texture = renderer.createBitmap("mexican_hat_dance1.png", Renderer.PixelFormat.ARGB4444);
			Assets.mexicanHatDance2Texture = renderer.createBitmap("mexican_hat_dance2.png", Renderer.PixelFormat.ARGB4444);	
		}
		// LessonScreen is attached right after the group check; no dialog is involved on this
		// path.
		synthEngine.setScreen(new LessonScreen(synthEngine));			
	}
	
	/**
	 * Shows a dialog, loads the same group as loadLessonPartTwo if it is not yet loaded, dismisses
	 * the dialog, and attaches PianoLessonScreen.
	 */
	public static void loadLessonsLevelTwo(final Game synthEngine) {
		// The cast requires an Activity; the dialog steps match loadLessonPartTwo.
		activity = (Activity) synthEngine;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.just_a_moment), activity.getResources().getString(R.string.please_wait), true);
				loadingDialog.setCancelable(true);			
			}	    	
		});			
		
		// Lesson 4 opens with the time signature of lesson 3, which this path reads too.
		if (Assets.timeSignatureTexture == null) Assets.timeSignatureTexture = renderer.createBitmap("time_signature.png", Renderer.PixelFormat.ARGB4444);
		// Same sentinel and group as loadLessonPartTwo, so loading through either method satisfies
		// both. The two brotherJohn textures are assigned in the opposite order, which does not
		// change the result.
		if (Assets.oneHandInvertedTexture == null) {
			Assets.oneHandInvertedTexture = renderer.createBitmap("one_hand_inverted.png", Renderer.PixelFormat.ARGB4444);
			Assets.notesCountTexture = renderer.createBitmap("notes_count.png", Renderer.PixelFormat.ARGB4444);
			Assets.assigningCountsTexture = renderer.createBitmap("assigning_counts.png", Renderer.PixelFormat.ARGB4444);
			Assets.numbers123Texture = renderer.createBitmap("123.png", Renderer.PixelFormat.ARGB4444);
			Assets.trebleClefOptionsTexture = renderer.createBitmap("treble_clef_otpions.png", Renderer.PixelFormat.ARGB4444);
			Assets.bassClefOptionsTexture = renderer.createBitmap("bass_clef_otpions.png", Renderer.PixelFormat.ARGB4444);
			Assets.addOneGTexture = renderer.createBitmap("add_one_g.png", Renderer.PixelFormat.ARGB4444);	
			Assets.addOneCTexture = renderer.createBitmap("add_one_c.png", Renderer.PixelFormat.ARGB4444);
			Assets.addOneFTexture = renderer.createBitmap("add_one_f.png", Renderer.PixelFormat.ARGB4444);
			// As in loadLessonPartTwo, these three are assigned without their own checks and
			// replace any copies already loaded by the shared lesson loaders.
			Assets.starSound = synthEngine.getLoader().getClip("star_sound.ogg");
			Assets.starTexture = renderer.createBitmap("star.png", Renderer.PixelFormat.ARGB4444);
			Assets.blueGradientTexture = renderer.createBitmap("blue_gradient.png", Renderer.PixelFormat.ARGB4444);
			Assets.nameNoteOneTexture = renderer.createBitmap("name_note_one.png", Renderer.PixelFormat.ARGB4444);
			Assets.nameNoteTwoTexture = renderer.createBitmap("name_note_two.png", Renderer.PixelFormat.ARGB4444);
			Assets.cdefgTexture = renderer.createBitmap("cdefg.png", Renderer.PixelFormat.ARGB4444);
			Assets.numbers12345Texture = renderer.createBitmap("12345.png", Renderer.PixelFormat.ARGB4444);
			Assets.nameNoteThreeTexture = renderer.createBitmap("name_note_three.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodicIntervalsTexture = renderer.createBitmap("melodic_intervals.png", Renderer.PixelFormat.ARGB4444);
			Assets.auClaireTexture = renderer.createBitmap("au_claire.png", Renderer.PixelFormat.ARGB4444);
			Assets.tisketOneTexture = renderer.createBitmap("tisket1.png", Renderer.PixelFormat.ARGB4444);
			Assets.tisketTwoTexture = renderer.createBitmap("tisket2.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic1Texture = renderer.createBitmap("melodic1.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic2Texture = renderer.createBitmap("melodic2.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic3Texture = renderer.createBitmap("melodic3.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4Texture = renderer.createBitmap("melodic4.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic5Texture = renderer.createBitmap("melodic5.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic6Texture = renderer.createBitmap("melodic6.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic7Texture = renderer.createBitmap("melodic7.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicIntervals1Texture = renderer.createBitmap("harmonic_intervals_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicRockinIntervals1Texture = renderer.createBitmap("harmonic_rockin_intervals_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicRockinIntervals2Texture = renderer.createBitmap("harmonic_rockin_intervals_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicIntervals2Texture = renderer.createBitmap("harmonic_intervals_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonicIntervals3Texture = renderer.createBitmap("harmonic_intervals_3.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5thTexture = renderer.createBitmap("melodic_4th_5th.png", Renderer.PixelFormat.ARGB4444);
			Assets.goodKing1Texture = renderer.createBitmap("good_king_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.goodKing2Texture = renderer.createBitmap("good_king_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.myFifth1Texture = renderer.createBitmap("my_fifth_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.myFifth2Texture = renderer.createBitmap("my_fifth_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th2Texture = renderer.createBitmap("melodic_4th_5th_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th3Texture = renderer.createBitmap("melodic_4th_5th_3.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th4Texture = renderer.createBitmap("melodic_4th_5th_4.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th5Texture = renderer.createBitmap("melodic_4th_5th_5.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th6Texture = renderer.createBitmap("melodic_4th_5th_6.png", Renderer.PixelFormat.ARGB4444);
			Assets.melodic4th5th7Texture = renderer.createBitmap("melodic_4th_5th_7.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonic4th5thsTexture = renderer.createBitmap("harmonic_4th_5ths.png", Renderer.PixelFormat.ARGB4444);
			Assets.harmonic4th5ths2Texture = renderer.createBitmap("harmonic_4th_5ths_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.jingleBells1Texture = renderer.createBitmap("jingle_bells_1.png", Renderer.PixelFormat.ARGB4444);
			Assets.jingleBells2Texture = renderer.createBitmap("jingle_bells_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.jingleBells4Texture = renderer.createBitmap("jingle_bells_4.png", Renderer.PixelFormat.ARGB4444);
			Assets.cMajorChordTexture = renderer.createBitmap("c_major_chord.png", Renderer.PixelFormat.ARGB4444);
			Assets.cMajor2Texture = renderer.createBitmap("c_major_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.cMajorChordsLHTexture = renderer.createBitmap("c_major_chords_LH.png", Renderer.PixelFormat.ARGB4444);
			Assets.cMajorChordsRHTexture = renderer.createBitmap("c_major_chords_RH.png", Renderer.PixelFormat.ARGB4444);
			Assets.cMajorChordsBHTexture = renderer.createBitmap("c_major_chords_BH.png", Renderer.PixelFormat.ARGB4444);
			Assets.brotherJohn2Texture = renderer.createBitmap("brother_john_2.png", Renderer.PixelFormat.ARGB4444);
			Assets.brotherJohn1Texture = renderer.createBitmap("brother_john_1.png", Renderer.PixelFormat.ARGB4444);
		}
		
		// Guarded separately, so it is loaded even when the group above was skipped.
		if (Assets.ohSound == null) Assets.ohSound = synthEngine.getLoader().getClip("oh.ogg");
		
		// Null-guarded dismissal after all the loads, before the new screen is attached.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}		
		// PianoLessonScreen is the destination for every songSetId from 4 to 20.
		synthEngine.setScreen(new PianoLessonScreen(synthEngine));			
	}		

	/**
	 * No work on start; all loading happens in update.
	 */
	@Override
	public void pause() {
	}

	/**
	 * Draws nothing; while loading is under way, the ProgressDialog is the only feedback shown.
	 */
	@Override
	public void present(float deltaTime) {
	}

	/**
	 * Does nothing on resume. Whether assets are loaded again depends only on the null checks the
	 * loaders make.
	 */
	@Override
	public void resume() {
	}

	/**
	 * The assets live in Assets statics rather than in this voice, so there is nothing here to
	 * release.
	 */
	@Override
	public void dispose() {
	}
	
	/**
	 * Loads every note clip in one block guarded by c4Sound alone. If c4Sound is set, none of the
	 * other clips are checked or reloaded. update calls this before its dispatch, so each
	 * destination scene finds the clips loaded.
	 */
	public static void loadNoteSounds(final Game synthEngine) {
		if (Assets.c4Sound == null) {
			// Each plain field loads the clip named after its note, such as c4.ogg. The matching
			// Alt field loads the same name with an m suffix, such as c4AltSound from c4m.ogg.
			Assets.c4Sound = synthEngine.getLoader().getClip("c4.ogg");
			Assets.d4Sound = synthEngine.getLoader().getClip("d4.ogg");
			Assets.e4Sound = synthEngine.getLoader().getClip("e4.ogg");
			Assets.f4Sound = synthEngine.getLoader().getClip("f4.ogg");
			Assets.g4Sound = synthEngine.getLoader().getClip("g4.ogg");
			Assets.a4Sound = synthEngine.getLoader().getClip("a4.ogg");
			Assets.b4Sound = synthEngine.getLoader().getClip("b4.ogg");
			Assets.c5Sound = synthEngine.getLoader().getClip("c5.ogg");
			Assets.d5Sound = synthEngine.getLoader().getClip("d5.ogg");
			Assets.e5Sound = synthEngine.getLoader().getClip("e5.ogg");
			Assets.c4AltSound = synthEngine.getLoader().getClip("c4m.ogg");
			Assets.d4AltSound = synthEngine.getLoader().getClip("d4m.ogg");
			Assets.f4AltSound = synthEngine.getLoader().getClip("f4m.ogg");
			Assets.g4AltSound = synthEngine.getLoader().getClip("g4m.ogg");
			Assets.a4AltSound = synthEngine.getLoader().getClip("a4m.ogg");
			Assets.c5AltSound = synthEngine.getLoader().getClip("c5m.ogg");
			Assets.d5AltSound = synthEngine.getLoader().getClip("d5m.ogg");
			Assets.f5Sound = synthEngine.getLoader().getClip("f5.ogg");
			Assets.g5Sound = synthEngine.getLoader().getClip("g5.ogg");
			Assets.a5Sound = synthEngine.getLoader().getClip("a5.ogg");
			Assets.b5Sound = synthEngine.getLoader().getClip("b5.ogg");
			Assets.c6Sound = synthEngine.getLoader().getClip("c6.ogg");
			Assets.d6Sound = synthEngine.getLoader().getClip("d6.ogg");
			Assets.e6Sound = synthEngine.getLoader().getClip("e6.ogg");
			Assets.f5AltSound = synthEngine.getLoader().getClip("f5m.ogg");
			Assets.g5AltSound = synthEngine.getLoader().getClip("g5m.ogg");
			Assets.a5AltSound = synthEngine.getLoader().getClip("a5m.ogg");
			Assets.c6AltSound = synthEngine.getLoader().getClip("c6m.ogg");
			Assets.d6AltSound = synthEngine.getLoader().getClip("d6m.ogg");
			Assets.f6AltSound = synthEngine.getLoader().getClip("f6m.ogg");
			Assets.g6AltSound = synthEngine.getLoader().getClip("g6m.ogg");
			Assets.a6AltSound = synthEngine.getLoader().getClip("a6m.ogg");
			Assets.d7AltSound = synthEngine.getLoader().getClip("d7m.ogg");
			
			// The remaining clips follow the same naming. Each assignment is independent, so the
			// order of the lines does not matter.
			Assets.f3Sound = synthEngine.getLoader().getClip("f3.ogg");
			Assets.g3Sound = synthEngine.getLoader().getClip("g3.ogg");
			Assets.a3Sound = synthEngine.getLoader().getClip("a3.ogg");
			Assets.b3Sound = synthEngine.getLoader().getClip("b3.ogg");
			Assets.c3Sound = synthEngine.getLoader().getClip("c3.ogg");
			Assets.d3Sound = synthEngine.getLoader().getClip("d3.ogg");
			Assets.e3Sound = synthEngine.getLoader().getClip("e3.ogg");
			Assets.c3AltSound = synthEngine.getLoader().getClip("c3m.ogg");
			Assets.d3AltSound = synthEngine.getLoader().getClip("d3m.ogg");
			Assets.f3AltSound = synthEngine.getLoader().getClip("f3m.ogg");
			Assets.g3AltSound = synthEngine.getLoader().getClip("g3m.ogg");			
			Assets.a3AltSound = synthEngine.getLoader().getClip("a3m.ogg");
			
			Assets.f2Sound = synthEngine.getLoader().getClip("f2.ogg");
			Assets.g2Sound = synthEngine.getLoader().getClip("g2.ogg");			
			Assets.a2Sound = synthEngine.getLoader().getClip("a2.ogg");
			Assets.b2Sound = synthEngine.getLoader().getClip("b2.ogg");
			Assets.f2AltSound = synthEngine.getLoader().getClip("f2m.ogg");
			Assets.g2AltSound = synthEngine.getLoader().getClip("g2m.ogg");			
			Assets.a2AltSound = synthEngine.getLoader().getClip("a2m.ogg");

			// The last part of the block; every clip in it is loaded only when c4Sound was null on
			// entry.
			Assets.c1Sound = synthEngine.getLoader().getClip("c1.ogg");
			Assets.d1Sound = synthEngine.getLoader().getClip("d1.ogg");
			Assets.e1Sound = synthEngine.getLoader().getClip("e1.ogg");
			Assets.f1Sound = synthEngine.getLoader().getClip("f1.ogg");
			Assets.g1Sound = synthEngine.getLoader().getClip("g1.ogg");
			Assets.a1Sound = synthEngine.getLoader().getClip("a1.ogg");
			Assets.b1Sound = synthEngine.getLoader().getClip("b1.ogg");
			Assets.c2Sound = synthEngine.getLoader().getClip("c2.ogg");
			Assets.d2Sound = synthEngine.getLoader().getClip("d2.ogg");
			Assets.e2Sound = synthEngine.getLoader().getClip("e2.ogg");
			Assets.c1AltSound = synthEngine.getLoader().getClip("c1m.ogg");
			Assets.d1AltSound = synthEngine.getLoader().getClip("d1m.ogg");
			Assets.f1AltSound = synthEngine.getLoader().getClip("f1m.ogg");
			Assets.g1AltSound = synthEngine.getLoader().getClip("g1m.ogg");
			Assets.a1AltSound = synthEngine.getLoader().getClip("a1m.ogg");
			Assets.c2AltSound = synthEngine.getLoader().getClip("c2m.ogg");
			Assets.d2AltSound = synthEngine.getLoader().getClip("d2m.ogg");
			Assets.f6Sound = synthEngine.getLoader().getClip("f6.ogg");
			Assets.g6Sound = synthEngine.getLoader().getClip("g6.ogg");
			Assets.a6Sound = synthEngine.getLoader().getClip("a6.ogg");
			Assets.b6Sound = synthEngine.getLoader().getClip("b6.ogg");
			Assets.c7Sound = synthEngine.getLoader().getClip("c7.ogg");
			Assets.d7Sound = synthEngine.getLoader().getClip("d7.ogg");
			Assets.e7Sound = synthEngine.getLoader().getClip("e7.ogg");
		}
	}	
	
}
