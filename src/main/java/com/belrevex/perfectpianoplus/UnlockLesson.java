/*
 * Runs the screen shown before a piano lesson. It cycles a slideshow of the lesson's songs and
 * topics and plays a chain of intro audio clips. The user can unlock the lesson with coins or by
 * opening the store page, and the screen then starts the lesson player or returns the lesson
 * number to the caller. onCreate reads the launch extras and preferences, then runs loadLanguage,
 * computeSlideCount, initDirectories, selectLessonAudio, applyLanguageDir and ensureLessonFiles in
 * that order, because audio paths need the language flags and the directories first. Coin balance
 * and unlock marks live in an EncryptedPreferences store that the static getCoins also reads,
 * while the language flags and audioEnabled are static and so shared with other classes. On
 * Android 6 and later a pending flag records which action waits on the storage permission, and
 * continueAfterPermission completes it once the result arrives.
 */
package com.belrevex.perfectpianoplus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;
import com.belrevex.perfectpianoplus.activities.PianoSelector;
import com.belrevex.perfectpianoplus.activities.Store;
import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;

/**
 * Class for handling the lesson unlocking dialogue
 */

@SuppressLint("NewApi")
public class UnlockLesson extends Activity implements OnCompletionListener,
OnClickListener {

	/**
	 * Static copy of languageDir, written at the end of applyLanguageDir, so other classes can
	 * read the current speech directory without a reference to this activity.
	 */
	public static String currentLanguageDir;
	TextView coinsView, lessonView, lessonInfoView, songTitleView,
	coinsRequiredView, songIncludedView;
	Button unlockButton, rateToUnlockButton, unlockWithRateButton;
	ImageView lessonIcon;
	Resources resources;
	Animation slideInAnimation, fadeAnimation;
	/**
	 * slideIndex is 1-based and runs from 1 to slideCount before wrapping back to 1. coinCost is
	 * only assigned when the lesson is not free, so it stays 0 otherwise. lessonNumber is expected
	 * in 1..20, the range every switch below covers.
	 */
	int slideIndex, slideCount, coinCost, lessonNumber;
	private InterstitialAd interstitialAd;
	/**
	 * Clip sources filled by the loaders and read by playAudio: audioAsset for bundled clips,
	 * audioFileDescriptor for downloaded files. audioStream must stay open while the player uses
	 * the descriptor taken from it, so it is only closed in closeAudioSources. audioFile keeps the
	 * last file path tried, even when that file did not exist.
	 */
	File audioFile;
	AssetFileDescriptor audioAsset;
	FileDescriptor audioFileDescriptor;
	FileInputStream audioStream;
	/**
	 * One player serves every clip. onCompletion resets it between clips, and onDestroy releases
	 * it and sets it to null, which is why most uses check for null first.
	 */
	public MediaPlayer player;
	/**
	 * resumeAudioPending marks playback that onPause paused, so onResume can restart it.
	 * ratePending is set once the store page was opened and is consumed by the next onResume. The
	 * two permissionPending flags tell continueAfterPermission whether starting the lesson or
	 * returning an unlock result was waiting on the permission dialog.
	 */
	boolean resumeAudioPending, isFreeLesson, rateRequired,
	ratePending, isContinue, fromRunningLesson,
	permissionPendingPlay, permissionPendingUnlock;
	/**
	 * Encrypted store shared with getCoins. The balance lives under "sika", per-lesson unlock
	 * marks under "sua" followed by the lesson number, and the rating mark under "ratedToUnlock".
	 */
	EncryptedPreferences prefs;
	/**
	 * The six sub-paths are relative; initDirectories prefixes them with a storage root to form
	 * the six full directories. languageDir is whichever of those matches the chosen language.
	 */
	String englishSubDir, frenchSubDir, spanishSubDir, indonesianSubDir,
	portugueseSubDir, russianSubDir, englishDir, frenchDir, spanishDir,
	indonesianDir, portugueseDir, russianDir, languageDir;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this call comes before everything else.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unlock_lesson);
		
		coinsView = (TextView) findViewById(R.id.coins);
		// Opened with the same name and arguments as in getCoins, so both read the same values.
		prefs = new EncryptedPreferences(this, "besiPreferences",
				Preferences.readStartFlag(this), true);
		String ref = prefs.getString("sini");
		
		// Any stored value other than "daabi" loads an interstitial. With that value no ad object
		// is created, interstitialAd stays null, and the coin counter and its icon are hidden.
		if (!ref.equals("daabi")) {
			// Load the interstitial
			interstitialAd = new InterstitialAd(this);
			interstitialAd
			.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			// The listener is attached only to this first ad object.
			interstitialAd.setAdListener(new AdListener() {
				public void onAdLoaded() {
					super.onAdLoaded();
				}
				
				public void onAdFailedToLoad(int code) {
					super.onAdFailedToLoad(code);
					// After a failed load, a fresh ad object replaces the old one and loads once
					// more. It gets no listener, so a second failure is not retried.
					interstitialAd = new InterstitialAd(UnlockLesson.this);
					interstitialAd
					.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitialAd.loadAd(adRequest);
				}
			});
		} else {
			coinsView.setVisibility(View.GONE);
			findViewById(R.id.coins_icon).setVisibility(View.GONE);
		}
		
		// Makes the hardware volume keys adjust the music stream that the intro clips play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		resumeAudioPending = false;
		
		lessonView = (TextView) findViewById(R.id.lesson);
		lessonInfoView = (TextView) findViewById(R.id.lesson_info);
		songTitleView = (TextView) findViewById(R.id.song_title);
		unlockWithRateButton = (Button) findViewById(R.id.unlock_with_rate);
		rateToUnlockButton = (Button) findViewById(R.id.rate_to_unlock);
		unlockButton = (Button) findViewById(R.id.unlock);
		lessonIcon = (ImageView) findViewById(R.id.icon);
		coinsRequiredView = (TextView) findViewById(R.id.coins_required);
		songIncludedView = (TextView) findViewById(R.id.song_included);
		// setOnCompletionListener(this) routes the end of every clip to onCompletion, which drives
		// the clip sequence.
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		// Counts finished clips; onCompletion stops the sequence once this reaches its per-lesson
		// limit.
		completionCount = 0;
		resources = getResources();
		Intent extras = getIntent();
		
		// Opened from a running lesson. The lesson number comes from the "lRunning" extra, with 2
		// as the fallback, and unlocking returns a result instead of starting a new player.
		if (extras.hasExtra("lRunning")) {
			lessonNumber = extras.getIntExtra("lRunning", 2);
			fromRunningLesson = true;
			// progress is a constant 0 here, so in this path the label always ends in " : 0%".
			int progress = 0;
			TextView progTextView = (TextView) findViewById(R.id.progress);
			
			progTextView.setText(resources.getString(R.string.progress)
					+ " : " + progress + "%");
			
			if (extras.hasExtra("isContinue")) {
				isContinue = true;
			}
		} else {
			fromRunningLesson = false;
			// Menu path: the lesson comes from the static selection on the lessons menu.
			lessonNumber = LessonsMenuActivity.selectedLesson;
			
			if (extras.hasExtra("isContinue")) {
				isContinue = true;
				// Continuing replaces the menu selection with the lesson saved under "prefLesson"
				// in the default preferences (1 when none is saved). It also shows the "progress"
				// extra, which is 0 when absent.
				lessonNumber = getSavedLesson();
				int progress = extras.getIntExtra("progress", 0);
				TextView progTextView = (TextView) findViewById(R.id.progress);
				
				progTextView.setText(resources.getString(R.string.progress)
						+ " : " + progress + "%");
			} else {
				isContinue = false;
				// A fresh start from the menu has no progress to show, so the label is removed
				// from the layout.
				findViewById(R.id.progress).setVisibility(View.GONE);
			}
		}
		
		lessonView.setText(resources.getString(R.string.lesson) + " "
				+ lessonNumber);
		
		// The info text is optional; without the extra, the layout's own text stays.
		if (extras.hasExtra("lessonInfo")) {
			lessonInfoView.setText(extras.getStringExtra("lessonInfo"));
		}
		
		// The rate buttons stay visible only while the rating mark is not "yes" and the lesson is
		// not 1. Otherwise only the plain unlock button is shown.
		if (!prefs.getString("ratedToUnlock").equals("yes")
				&& (lessonNumber != 1)) {
			rateRequired = true;
		} else {
			rateRequired = false;
			rateToUnlockButton.setVisibility(View.GONE);
			unlockWithRateButton.setVisibility(View.GONE);
			unlockButton.setVisibility(View.VISIBLE);
		}
		
		// Lesson 1 is always free. Any other lesson counts as free once its unlock mark is found
		// in the encrypted store.
		if (lessonNumber == 1) {
			isFreeLesson = true;
		} else {
			isFreeLesson = isUnlockedInPrefs();
		}
		if (isFreeLesson) {
			showUnlockedState();
			coinsRequiredView.setVisibility(View.GONE);
		} else {
			// The price depends only on the lesson number: lesson 12 shows 2000 and lesson 7 shows
			// 1000.
			coinCost = getCoinPrice();
			coinsRequiredView
			.setText(MainMenuActivity.formatCoins(coinCost));
		}
		
		// Balance shown at creation; onResume refreshes it after a visit to the store.
		coinsView.setText(MainMenuActivity.formatCoins(getCoins(this)));
		coinsView.setOnClickListener(this);
		unlockWithRateButton.setOnClickListener(this);
		rateToUnlockButton.setOnClickListener(this);
		unlockButton.setOnClickListener(this);
		findViewById(R.id.coins_icon).setOnClickListener(this);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int deviceWidth = metrics.widthPixels;
		// The window takes 98% of the screen width, truncated to int: 1080 px gives 1058 (from
		// 1058.4). The height fills the screen.
		int width = (int) (deviceWidth * 0.98);
		int height = LayoutParams.MATCH_PARENT;
		getWindow().setLayout(width, height);
		
		if (Build.VERSION.SDK_INT >= 11) {
			// Keeps the dialog-styled window from closing on a touch outside it. The call only
			// exists from API 11.
			setFinishOnTouchOutside(false);
		}
		
		findViewById(R.id.close).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						closeLesson();
					}
				});
		
		SharedPreferences mySharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Keep-screen-on defaults to true when the user never set the preference.
		boolean keepScreenOn = mySharedPreferences.getBoolean("prefKeepScreenOn",
				true);
		if (keepScreenOn) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		// Static, so the value is shared with other classes. playAudio and onPause do nothing
		// while it is false.
		audioEnabled = mySharedPreferences.getBoolean("prefAudio", true);
		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.translate_right);
		// Must be set before computeSlideCount, which shows the first slide at once.
		slideIndex = 1;
		permissionPendingPlay = false;
		permissionPendingUnlock = false;
		
		// Order matters. loadLanguage sets the flags that every later step branches on.
		// initDirectories must run before selectLessonAudio because file clips are read from those
		// directories. applyLanguageDir here picks up directories that were still null when
		// attachBaseContext first ran it.
		loadLanguage();
		computeSlideCount();
		initDirectories();
		selectLessonAudio();
		applyLanguageDir(this);
		ensureLessonFiles();
	}
	
	/*
	 * Check whether the current lessons files have been downloaded, if not,
	 * download them
	 */
	private void ensureLessonFiles() {
		// Only the branch of the active language flag runs, and if no flag is set nothing is
		// fetched. Each downloader is asked whether its first data set is present and told to
		// fetch it when it is not.
		if (isEnglish) {
			if (!AudioDownloader.isInfoDownloaded(englishDir))
				AudioDownloader.downloadInfo(englishDir);
		} else if (isFrench) {
			if (!LessonDownloader.isLessonInfoDownloaded(frenchDir))
				LessonDownloader.downloadLessonInfo(frenchDir);
		} else if (isSpanish) {
			if (!SpanishSpeechDownloader.isListTwoDownloaded(spanishDir))
				SpanishSpeechDownloader.downloadListTwo(spanishDir);
		} else if (isPortuguese) {
			if (!LessonDownloader3.isInfoPresent(portugueseDir))
				LessonDownloader3.downloadInfoFiles(portugueseDir);
		} else if (isIndonesian) {
			if (!LessonDownloader2.isCategoryDownloaded(indonesianDir))
				LessonDownloader2.downloadCategory(indonesianDir);
		} else if (isRussian) {
			if (!LessonDownloader4.isLessonInfoDownloaded(russianDir))
				LessonDownloader4.downloadLessonInfo(russianDir);
		}
		
		// Number of lessons started so far
		SharedPreferences mySharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Read with a default of 1, so a fresh install counts as one lesson started.
		int completed = mySharedPreferences.getInt("prefLessonsStarted", 1);
		
		// From 9 lessons started onward, the second data set is fetched as well. A count of 8
		// fetches only the first set; 9 fetches both.
		if (completed >= 9) {
			if (isEnglish) {
				if (!AudioDownloader.isMidiDownloaded(englishDir))
					AudioDownloader.downloadMidi(englishDir);
			} else if (isFrench) {
				if (!LessonDownloader.isExtrasDownloaded(frenchDir))
					LessonDownloader.downloadExtras(frenchDir);
			} else if (isSpanish) {
				if (!SpanishSpeechDownloader.isListThreeDownloaded(spanishDir))
					SpanishSpeechDownloader.downloadListThree(spanishDir);
			} else if (isPortuguese) {
				if (!LessonDownloader3.isExtraPresent(portugueseDir))
					LessonDownloader3.downloadExtraFiles(portugueseDir);
			} else if (isIndonesian) {
				if (!LessonDownloader2.isExtrasDownloaded(indonesianDir))
					LessonDownloader2.downloadExtras(indonesianDir);
			} else if (isRussian) {
				if (!LessonDownloader4.isMidiDownloaded(russianDir))
					LessonDownloader4.downloadMidi(russianDir);
			}
		}
	}
	
	/**
	 * The coin counter and its icon both open the store, and both unlock buttons run the same
	 * handler.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coins:
			openStore();
			break;
		case R.id.coins_icon:
			openStore();
			break;
		case R.id.unlock:
			handleUnlockClick();
			break;
		case R.id.unlock_with_rate:
			handleUnlockClick();
			break;
		case R.id.rate_to_unlock:
			// Cleared first so that a failed attempt without a network is not treated as a rating
			// when the activity resumes.
			ratePending = false;
			
			if (isNetworkAvailable()) {
				// Opens the app's store page through ACTION_VIEW. The flag is set only after the
				// intent was started, and the next onResume treats the return as a completed
				// rating.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id=com.belrevex.perfectpianoplus")));
				ratePending = true;
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.connect_to_net),
						Toast.LENGTH_LONG).show();
			}
			
			break;
		}
	}
	
	/**
	 * The store opens on top of this activity. On return, onResume redraws the balance, so
	 * purchases show at once.
	 */
	private void openStore() {
		startActivity(new Intent(this, Store.class));
	}
	
	/**
	 * Pauses and releases the intro audio player and closes its open sources. Exceptions from a
	 * player in an invalid state are ignored.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
				}
				player.release();
				player = null;
			}
		} catch (Exception e) {
		}
		// Runs after the player is released, so the descriptors are not closed while the player
		// may still read from them.
		closeAudioSources();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the balance, which may have changed in the store.
		coinsView.setText(MainMenuActivity.formatCoins(getCoins(this)));
		
		// Returning from the store page unlocks the lesson without coins. The rating mark keeps
		// the rate buttons hidden for later lessons, the lesson's unlock mark is set without
		// touching the balance, and the lesson starts.
		if (ratePending) {
			ratePending = false;
			rateRequired = true;
			prefs.putValue("ratedToUnlock", "yes");
			prefs.putValue("sua" + lessonNumber, "true");
			startLesson();
		}
		
		try {
			// Restarts only playback that onPause itself paused. The flag is cleared only when
			// start was actually called, so a failed start is tried again on the next resume.
			if (resumeAudioPending == true && player != null) {
				if (!player.isPlaying()) {
					player.start();
					resumeAudioPending = false;
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Pause the audio when the lesson menu is paused
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			// Only an enabled, playing player is paused and marked for resuming. Errors from a
			// player in a wrong state are ignored.
			if (audioEnabled == true && player != null) {
				if (player.isPlaying()) {
					player.pause();
					resumeAudioPending = true;
				}
			}
		} catch (Exception e) {
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels downloads on all six downloaders, whatever the language, and then closes
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AudioDownloader.cancelAllDownloads();
			LessonDownloader.cancelDownloads();
			SpanishSpeechDownloader.cancelDownloads();
			LessonDownloader3.cancelDownloads();
			LessonDownloader2.cancelDownloads();
			LessonDownloader4.cancelDownloads();
			closeLesson();
		}
		
		// The key still reaches the default handler.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Start the user selected lesson. Begins a new activity that runs the actual
	 * lessons
	 */
	private void startLesson() {
		// On Android 6 and later both storage permissions are needed. If either is missing, the
		// request is made and permissionPendingPlay records that starting the lesson is waiting;
		// continueAfterPermission repeats the remaining steps after the result.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				requestStoragePermissions();
				permissionPendingPlay = true;
				return;
			}
		}
		
		// At this point the permission is granted on Android 6 and later, so the check really
		// looks at storage. When the files are absent, the download prompt takes over and decides
		// how to go on.
		if (!hasLessonAudioFiles()) {
			// No audio files - ask user whether to download them
			showAudioDownloadDialog();
			return;
		}
		
		Intent intent;
		
		// Static flag on the lessons menu: false when continuing a saved lesson, true for a fresh
		// start.
		if (isContinue)
			LessonsMenuActivity.unlockChecked = false;
		else
			LessonsMenuActivity.unlockChecked = true;
		
		// The player class follows the static choice in PianoSelector. Both player classes receive
		// the "isLessons" extra with an empty string value.
		if (PianoSelector.touchSelected) // Touch screen piano selected
			intent = new Intent(this, AndroidBandGame.class);
		else
			intent = new Intent(this, AndroidBandGameMidi.class);
		
		intent.putExtra("isLessons", "");
		startActivity(intent);
		// Shown after the player is launched, and only if an ad has finished loading.
		showInterstitial();
		
		try {
			if (player != null) {
				// reset stops the intro clip and returns the player to its idle state before this
				// screen finishes. Failures are only logged.
				player.reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Removes this screen, so going back from the lesson player does not return here.
		finish();
	}
	
	/**
	 * Nothing is shown when ads were skipped in onCreate (null), or when loading has not finished.
	 */
	private void showInterstitial() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
	
	/**
	 * From the menu, the static selection is cleared to -1; from a running lesson it is left as it
	 * is. The screen finishes before the ad is shown.
	 */
	private void closeLesson() {
		if (!fromRunningLesson) {
			LessonsMenuActivity.selectedLesson = -1;
		}
		finish();
		showInterstitial();
	}
	
	/**
	 * Static, so other screens can read the balance. The stored string is parsed as a decimal int,
	 * so "1500" gives 1500. Any exception while opening the store, reading the value or parsing
	 * it, for example a non-numeric value, yields 0.
	 */
	public static int getCoins(Context context) {
		int coins = 0;
		
		try {
			EncryptedPreferences pref = new EncryptedPreferences(context,
					"besiPreferences", Preferences.readStartFlag(context), true);
			coins += Integer.parseInt(pref.getString("sika"));
		} catch (Exception e) {
		}
		
		return coins;
	}
	
	/**
	 * Sets the number of slides that showSlide defines for each lesson: lesson 3 has 3 slides and
	 * lesson 8 has 1. A lesson outside 1..20 leaves slideCount at 0 and no slide content is set.
	 * The first slide is shown at once, which starts the cycle.
	 */
	private void computeSlideCount() {
		switch (lessonNumber) {
		case 1:
			slideCount = 4;
			break;
		case 2:
			slideCount = 4;
			break;
		case 3:
			slideCount = 3;
			break;
		case 4:
			slideCount = 2;
			break;
		case 5:
			slideCount = 2;
			break;
		case 6:
			slideCount = 4;
			break;
		case 7:
			slideCount = 2;
			break;
		case 8:
			slideCount = 1;
			break;
		case 9:
			slideCount = 1;
			break;
		case 10:
			slideCount = 2;
			break;
		case 11:
			slideCount = 2;
			break;
		case 12:
			slideCount = 2;
			break;
		case 13:
			slideCount = 2;
			break;
		case 14:
			slideCount = 3;
			break;
		case 15:
			slideCount = 2;
			break;
		case 16:
			slideCount = 2;
			break;
		case 17:
			slideCount = 2;
			break;
		case 18:
			slideCount = 3;
			break;
		case 19:
			slideCount = 2;
			break;
		case 20:
			slideCount = 2;
			break;
		}
		
		showSlide();
	}
	
	/**
	 * Fills the icon, its round background, the heading and the song or topic title for the
	 * current lessonNumber and slideIndex, then fades the icon. When the fade ends, slideIndex
	 * advances and this method calls itself, so the slides keep cycling while the screen lives.
	 * Lesson 3, for example, shows slides 1, 2, 3, 1, 2 and so on.
	 */
	private void showSlide() {
		switch (lessonNumber) {
		case 1:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.beethoven);
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				// Titles of 15 or more characters are cut; "Ode to Joy" has 10 and stays whole.
				songTitleView.setText(shortenTitle("Ode to Joy"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				// The asset is cropped to the rectangle from (0,0) with the given width and
				// height. A rectangle larger than the image makes createBitmap throw, and the
				// catch keeps whatever image the icon had before.
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"c_major_chord.png", 0, 0, 720, 300)));
				} catch (Exception e) {
				}
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_purple);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.the_keyboard)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 3:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"fingers_number.png", 0, 0, 546, 329)));
				} catch (Exception e) {
				}
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_red);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.fingering)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 4:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"treble_clef_fingering.png", 0, 0, 381, 162)));
				} catch (Exception e) {
				}
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_green);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.the_treble_clef)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 2:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.auralee);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_purple);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("Aura Lee"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon
					.setImageDrawable(new BitmapDrawable(getResources(),
							loadAssetBitmap("lefthand_c_position.png",
									0, 0, 300, 300)));
				} catch (Exception e) {
				}
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_red);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.left_hand_c_position)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 3:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"aboutWholeNote.png", 0, 0, 400, 300)));
				} catch (Exception e) {
				}
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_violet);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.the_whole_note)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 4:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"bass_clef_fingering.png", 0, 0, 472, 162)));
				} catch (Exception e) {
				}
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_green);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.the_bass_clef)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 3:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.mexican);
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("Mexican Hat Dance"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon
					.setImageDrawable(new BitmapDrawable(getResources(),
							loadAssetBitmap("time_signature.png", 0, 0,
									200, 231)));
				} catch (Exception e) {
				}
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_red);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.time_signature)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 3:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"the_grand_staff.png", 0, 0, 800, 303)));
				} catch (Exception e) {
				}
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_green);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.the_grand_staff)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 4:
			switch (slideIndex) {
			case 1:
				// Lessons 4 and 5 use the quiz heading on their slides instead of songs or topics.
				songIncludedView.setText(resources.getString(R.string.quiz));
				
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"assigning_counts.png", 0, 0, 692, 281)));
				} catch (Exception e) {
				}
				
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_green);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.add_notes_measure)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources.getString(R.string.quiz));
				
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"twinkle_time_signature.png", 0, 0, 650, 200)));
				} catch (Exception e) {
				}
				
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_red);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.writing_in_4_time)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 5:
			switch (slideIndex) {
			case 1:
				songIncludedView.setText(resources.getString(R.string.quiz));
				
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"name_note_one.png", 0, 0, 692, 281)));
				} catch (Exception e) {
				}
				
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.lets_get_wild)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources.getString(R.string.quiz));
				
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap("cdefg.png", 0,
									0, 650, 200)));
				} catch (Exception e) {
				}
				
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_purple);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.are_you_ready)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 6:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.auclaire);
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("AU CLAIRE DE LA LUNE"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				lessonIcon.setImageResource(R.drawable.tisket_tasket);
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_green);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("TISKET, A TASKET"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 3:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"melodic_intervals.png", 0, 0, 800, 149)));
				} catch (Exception e) {
				}
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_purple);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.measuring_melodic)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 4:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon
					.setImageDrawable(new BitmapDrawable(getResources(),
							loadAssetBitmap("melodic1.png", 0, 0, 400,
									300)));
				} catch (Exception e) {
				}
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_red);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.study_intervals)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 7:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.silentnight);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_red);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("ROCK N' ROCK"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"harmonic_intervals_3.png", 0, 0, 800, 227)));
				} catch (Exception e) {
				}
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.play_these_harmonic)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 8:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.goodking);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_red);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("GOOD KING WENCESLAS"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 9:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.jinglebells);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("JINGLE BELLS"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 10:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.brotherjohn);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_green);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("BROTHER JOHN"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				// This topic slide uses a drawable resource rather than a cropped asset, so it
				// needs no try block.
				lessonIcon.setImageResource(R.drawable.happyart);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_purple);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.read_by_patterns)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 11:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.canthelp);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_violet);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("MERRILY WE ROLL ALONG"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				lessonIcon.setImageResource(R.drawable.minuet);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.two_important_chords)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 12:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.spring);
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_red);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("MARY ANN"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"two_important_chords_c_major_rh.png", 0, 0,
							800, 357)));
				} catch (Exception e) {
				}
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_purple);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.c_g_chords_rh)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 13:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.twinkle);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.secret_song)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap("g7ChordLH.png",
									0, 0, 471, 120)));
				} catch (Exception e) {
				}
				
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_green);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.the_common_tone_G)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 14:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.myfifth);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_purple);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("WHAT CAN I SHARE?"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				lessonIcon.setImageResource(R.drawable.brokenangel);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_green);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("DAY IS DONE"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 3:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"slurs_and_ties1.png", 0, 0, 414, 107)));
				} catch (Exception e) {
				}
				
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.slurs_legato_playing)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 15:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.lethergo);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				// Cut to its first 15 characters plus an ellipsis: "WHEN THE SAINTS...".
				songTitleView
				.setText(shortenTitle("WHEN THE SAINTS GO MARCHING IN"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"c_major_chord.png", 0, 0, 720, 300)));
				} catch (Exception e) {
				}
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_purple);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.the_c_major)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 16:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.lethergo);
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_green);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView
				.setText(shortenTitle("RH for WHEN THE SAINTS GO MARCHING IN"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"c_major_chords_RH.png", 0, 0, 800, 90)));
				} catch (Exception e) {
				}
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_red);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.c_f_chords_rh)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 17:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.carless);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("I'M GONNA LAY MY BURDEN DOWN"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				lessonIcon.setImageResource(R.drawable.brotherjohn);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_violet);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("WALTZING CHORDS"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 18:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.yourebeautiful);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_green);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("LOVE SOMEBODY"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				lessonIcon.setImageResource(R.drawable.silentnight);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_red);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("A FRIEND LIKE YOU"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 3:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"g_position.png", 0, 0, 700, 313)));
				} catch (Exception e) {
				}
				
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_red);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.harmonics_in_g_position)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 19:
			switch (slideIndex) {
			case 1:
				lessonIcon.setImageResource(R.drawable.faded);
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_purple);
				songIncludedView.setText(resources
						.getString(R.string.songs_included));
				songTitleView.setText(shortenTitle("THE BANDLEADER"));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"sharp_sign.png", 0, 0, 411, 167)));
				} catch (Exception e) {
				}
				
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_yellow);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.the_sharp_sign)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		case 20:
			switch (slideIndex) {
			case 1:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"hand_anatomy.png", 0, 0, 299, 400)));
				} catch (Exception e) {
				}
				
				lessonIcon
				.setBackgroundResource(R.drawable.round_song_bg_green);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.fingers_agility)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			case 2:
				songIncludedView.setText(resources
						.getString(R.string.topics_included));
				
				try {
					lessonIcon.setImageDrawable(new BitmapDrawable(
							getResources(), loadAssetBitmap(
							"righthand1.png", 0, 0, 127, 122)));
				} catch (Exception e) {
				}
				
				lessonIcon.setBackgroundResource(R.drawable.round_song_bg_red);
				songTitleView.setText(shortenTitle(resources
						.getString(R.string.special_exercise)));
				songTitleView.startAnimation(slideInAnimation);
				break;
			}
			
			break;
		}
		
		// A new fade is loaded on each call, so every slide gets its own duration and its own
		// listener.
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_long);
		// The first slide stays longer, at 6000 ms; the other slides keep the duration from the
		// fade resource.
		if (slideIndex == 1)
			fadeAnimation.setDuration(6000);
		lessonIcon.startAnimation(fadeAnimation);
		
		fadeAnimation.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			
			public void onAnimationEnd(Animation a) {
				// Wraps after the last slide: with slideCount 4, slide 4 is followed by slide 1.
				// With slideCount 1, the single slide simply repeats.
				if (slideIndex == slideCount) {
					slideIndex = 1;
				} else {
					slideIndex = slideIndex + 1;
				}
				
				showSlide();
			}
			
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}
	
	/**
	 * Checks whether the device has a functional net connection, return true if it does
	 * 
	 * @return true if the device is connected or connecting to the net
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		
		// getActiveNetworkInfo returns null when no network is active, which yields false here.
		return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
	}
	
	/**
	 * Returns 1 when no lesson was saved.
	 */
	private int getSavedLesson() {
		SharedPreferences mySharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		return mySharedPreferences.getInt("prefLesson", 1);
	}
	
	/**
	 * Follows one of three paths. From a running lesson, the charge is made and the lesson number
	 * is returned as a result. A free lesson starts straight away. Otherwise the charge is made
	 * and the lesson starts. Charging is skipped whenever the lesson's unlock mark already reads
	 * "true".
	 */
	private void handleUnlockClick() {
		if (fromRunningLesson) {
			int coins = getCoins(this);
			
			// Blocks only when the balance is short and the lesson is not yet marked. With a cost
			// of 1000 and 600 coins, the dialog asks for 400 more.
			if (coins < coinCost
					&& !prefs.getString("sua" + lessonNumber).equals("true")) {
				showNotEnoughCoinsDialog(coinCost - coins);
				return;
			}
			
			if (!prefs.getString("sua" + lessonNumber).equals("true")) {
				// The balance is read again and written back as a decimal string, so 2500 - 1000
				// is stored as "1500". Setting the mark right after keeps a second tap from
				// charging again.
				coins = getCoins(this) - coinCost;
				prefs.putValue("sika", coins + "");
				prefs.putValue("sua" + lessonNumber, "true");
				coinsView.setText(MainMenuActivity.formatCoins(getCoins(this)));
				showUnlockedState();
			}
			
			// The coins are already spent and the mark set before this check. When permission is
			// missing, only returning the result is left pending, and permissionPendingUnlock lets
			// continueAfterPermission do that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED
						|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					requestStoragePermissions();
					permissionPendingUnlock = true;
					return;
				}
			}
			
			if (!hasLessonAudioFiles()) {
				showAudioDownloadDialog();
				return;
			}
			
			// The launching intent is reused as the result, with the lesson number added under
			// "unlockedLesson".
			Intent intent = getIntent();
			intent.putExtra("unlockedLesson", lessonNumber);
			setResult(RESULT_OK, intent);
			showInterstitial();
			finish();
		} else if (isFreeLesson) {
			startLesson();
		} else {
			int coins = getCoins(this);
			
			if (coins < coinCost
					&& !prefs.getString("sua" + lessonNumber).equals("true")) {
				showNotEnoughCoinsDialog(coinCost - coins);
				return;
			}
			
			if (!prefs.getString("sua" + lessonNumber).equals("true")) {
				coins = getCoins(this) - coinCost;
				prefs.putValue("sika", coins + "");
				prefs.putValue("sua" + lessonNumber, "true");
				coinsView.setText(MainMenuActivity.formatCoins(getCoins(this)));
				showUnlockedState();
			}
			
			startLesson();
		}
	}
	
	/**
	 * Switches to the unlocked look: both rate buttons are hidden, and the plain button is shown
	 * with its other label at 22sp.
	 */
	private void showUnlockedState() {
		rateToUnlockButton.setVisibility(View.GONE);
		unlockWithRateButton.setVisibility(View.GONE);
		unlockButton.setVisibility(View.VISIBLE);
		unlockButton.setText(resources.getString(R.string.piano_songs_title_one));
		unlockButton.setTextSize(22f);
	}
	
	/**
	 * Reads the same per-lesson key that handleUnlockClick and onResume set after unlocking.
	 */
	private boolean isUnlockedInPrefs() {
		return prefs.getBoolean("sua" + lessonNumber);
	}
	
	/**
	 * code is the coin shortfall, and the message places it between two string resources. Only the
	 * positive button acts, by opening the store; dismissing just closes the dialog.
	 */
	private void showNotEnoughCoinsDialog(int code) {
		AlertDialog.Builder builder;
		// The themed Builder constructor only exists from API 11, so older versions fall back to
		// the default theme.
		if (Build.VERSION.SDK_INT >= 11) {
			builder = new AlertDialog.Builder(this,
					R.style.MyDialogTheme);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		builder.setTitle(resources.getString(R.string.get_more_coins));
		builder.setIcon(R.drawable.coin_one);
		builder.setMessage(resources.getString(R.string.you_need) + " "
				+ code + " " + resources.getString(R.string.more_coins));
		
		builder.setPositiveButton(
				resources.getString(R.string.get_coins),
				new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog,
							int id) {
						openStore();
					}
				});
		
		builder.show();
	}
	
	/**
	 * Lessons 1..10 cost 1000 coins and anything above 10 costs 2000, so lesson 10 gives 1000 and
	 * lesson 11 gives 2000.
	 */
	private int getCoinPrice() {
		if (lessonNumber > 10) {
			return 2000;
		}
		
		return 1000;
	}
	
	/**
	 * Offers to download the lesson's audio. Yes checks the storage permission, then the network,
	 * then starts the download for the active language. No goes on without audio, either returning
	 * the result to a running lesson or launching the player the way startLesson does.
	 */
	private void showAudioDownloadDialog() {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= 11) {
			builder = new AlertDialog.Builder(this,
					R.style.MyDialogTheme);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		builder.setTitle(resources.getString(R.string.audio_lesson));
		
		// The icon is a 45 by 45 crop of the asset. Any failure just leaves the dialog without an
		// icon.
		try {
			builder.setIcon(new BitmapDrawable(getResources(), loadAssetBitmap(
					"speech_on.png", 0, 0, 45, 45)));
		} catch (Exception e) {
		}
		
		// The message ends with the lesson number and a size label, so lesson 6 ends in "6
		// (0.6MB)".
		builder.setMessage(resources.getString(R.string.download_audio_lesson)
				+ " " + lessonNumber + " " + formatSizeLabel(lessonNumber, languageDir));
		
		builder.setPositiveButton(
				resources.getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog,
							int id) {
						// Unlike startLesson, no pending flag is set here, so after the permission
						// result continueAfterPermission acts only on a flag set earlier.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
									!= PackageManager.PERMISSION_GRANTED
									|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
									!= PackageManager.PERMISSION_GRANTED) {
								requestStoragePermissionIfNeeded();
								return;
							}
						}
						// Without a network the download is not started; the button click still
						// closes the dialog.
						if (!isNetworkAvailable()) {
							Toast.makeText(
									UnlockLesson.this,
									resources.getString(R.string.connect_to_net),
									Toast.LENGTH_LONG).show();
							return;
						}
						// The download is handed to the active language's downloader, together
						// with this activity.
						startDownload();
					}
				});
		builder.setNegativeButton(
				resources.getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog,
							int id) {
						// A running lesson gets the same result as a successful unlock, even
						// without audio.
						if (fromRunningLesson) {
							Intent intent = getIntent();
							intent.putExtra("unlockedLesson", lessonNumber);
							setResult(RESULT_OK, intent);
							showInterstitial();
							finish();
						} else {
							
							// Repeats the launch steps of startLesson without the permission and
							// audio checks. reset runs after finish, which only schedules the
							// close.
							if (isContinue)
								LessonsMenuActivity.unlockChecked = false;
							else
								LessonsMenuActivity.unlockChecked = true;
							
							Intent intent;
							if (PianoSelector.touchSelected)
								intent = new Intent(
										UnlockLesson.this,
										AndroidBandGame.class);
							else
								intent = new Intent(
										UnlockLesson.this,
										AndroidBandGameMidi.class);
							intent.putExtra("isLessons", "");
							startActivity(intent);
							showInterstitial();
							finish();
							
							try {
								if (player != null) {
									player.reset();
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				});
		builder.show();
	}
	
	/**
	 * Calls the downloader of the active language flag with the lesson number, that language's
	 * directory and this activity. With no flag set, nothing happens.
	 */
	private void startDownload() {
		if (isEnglish)
			AudioDownloader.downloadLessonGroup(lessonNumber, englishDir,
					this);
		else if (isFrench)
			LessonDownloader
			.downloadCategory(lessonNumber, frenchDir, this);
		else if (isSpanish)
			SpanishSpeechDownloader.downloadGroup(lessonNumber,
					spanishDir, this);
		else if (isPortuguese)
			LessonDownloader3.downloadCategory(lessonNumber,
					portugueseDir, this);
		else if (isIndonesian)
			LessonDownloader2.downloadGroup(lessonNumber,
					indonesianDir, this);
		else if (isRussian)
			LessonDownloader4.startLessonDownload(lessonNumber,
					russianDir, this);
	}
	
	/**
	 * Requests both permissions together under request code 225, the code
	 * onRequestPermissionsResult looks for. It does nothing below Android 6, or when both
	 * permissions are already granted.
	 */
	private void requestStoragePermissionIfNeeded() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean hasRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED;
			boolean hasWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED;
			if (!hasRead || !hasWrite) {
				requestPermissions(new String[]{
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE}, 225);
			}
		}
	}
	
	/**
	 * Reports whether the current lesson's audio for the active language is on storage, by asking
	 * that language's downloader about that lesson's group.
	 */
	private boolean hasLessonAudioFiles() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean hasRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED;
			boolean hasWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED;
			if (!hasRead || !hasWrite) {
				// Without storage permission the files cannot be checked, so they are reported as
				// present. Callers then skip the download prompt and go on.
				return true;
			}
		}
		// Stays false for lessons outside 1..20, or when no language flag is set.
		boolean hasFiles = false;
		switch (lessonNumber) {
		// Every case has the same shape: one downloader per language and one check per lesson
		// number.
		case 1:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup1Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson1Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet1Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup1Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup1Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonOneDownloaded(russianDir);
			break;
		case 2:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup2Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson2Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet2Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup2Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup2Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonTwoDownloaded(russianDir);
			break;
		case 3:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup3Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson3Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet3Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup3Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup3Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonThreeDownloaded(russianDir);
			break;
		case 4:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup4Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson4Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet4Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup4Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup4Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonFourDownloaded(russianDir);
			break;
		case 5:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup5Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson5Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet5Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup5Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup5Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonFiveDownloaded(russianDir);
			break;
		case 6:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup6Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson6Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet6Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup6Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup6Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonSixDownloaded(russianDir);
			break;
		case 7:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup7Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson7Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet7Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup7Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup7Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonSevenDownloaded(russianDir);
			break;
		case 8:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup8Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson8Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet8Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup8Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup8Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonEightDownloaded(russianDir);
			break;
		case 9:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup9Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson9Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet9Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup9Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup9Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonNineDownloaded(russianDir);
			break;
		case 10:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup10Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson10Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet10Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup10Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup10Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonTenDownloaded(russianDir);
			break;
		case 11:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup11Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson11Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet11Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup11Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup11Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonElevenDownloaded(russianDir);
			break;
		case 12:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup12Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson12Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet12Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup12Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup12Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonTwelveDownloaded(russianDir);
			break;
		case 13:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup13Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson13Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet13Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup13Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup13Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonThirteenDownloaded(russianDir);
			break;
		case 14:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup14Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson14Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet14Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup14Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup14Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonFourteenDownloaded(russianDir);
			break;
		case 15:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup15Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson15Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet15Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup15Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup15Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonFifteenDownloaded(russianDir);
			break;
		case 16:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup16Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson16Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet16Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup16Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup16Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonSixteenDownloaded(russianDir);
			break;
		case 17:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup17Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson17Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet17Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup17Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup17Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonSeventeenDownloaded(russianDir);
			break;
		case 18:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup18Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson18Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet18Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup18Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup18Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonEighteenDownloaded(russianDir);
			break;
		case 19:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup19Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson19Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet19Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup19Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup19Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonNineteenDownloaded(russianDir);
			break;
		case 20:
			if (isEnglish)
				hasFiles = AudioDownloader.isGroup20Downloaded(englishDir);
			else if (isFrench)
				hasFiles = LessonDownloader.isLesson20Downloaded(frenchDir);
			else if (isSpanish)
				hasFiles = SpanishSpeechDownloader.isSet20Downloaded(spanishDir);
			else if (isPortuguese)
				hasFiles = LessonDownloader3.isGroup20Present(portugueseDir);
			else if (isIndonesian)
				hasFiles = LessonDownloader2.isGroup20Downloaded(indonesianDir);
			else if (isRussian)
				hasFiles = LessonDownloader4.isLessonTwentyDownloaded(russianDir);
			break;
		}
		
		return hasFiles;
	}
	
	/**
	 * Size label shown in the download prompt. Lessons without a case (2, 10, 14, 20 and any other
	 * number) use 0.4. The double is appended as it is, so lesson 1 yields "(0.43MB)".
	 */
	public static String formatSizeLabel(int lessonNumber, String directory) {
		double size = 0.4;
		switch (lessonNumber) {
		case 1:
			size = 0.43;
			break;
		case 3:
			size = 0.3;
			break;
		case 4:
			size = 0.2;
			break;
		case 5:
			size = 0.1;
			break;
		case 6:
			size = 0.6;
			break;
		case 7:
			size = 0.35;
			break;
		case 8:
			size = 0.2;
			break;
		case 9:
			size = 0.3;
			break;
		case 11:
			size = 0.5;
			break;
		case 12:
			size = 0.42;
			break;
		case 13:
			size = 0.3;
			break;
		case 15:
			size = 0.5;
			break;
		case 16:
			size = 0.6;
			break;
		case 17:
			size = 0.36;
			break;
		case 18:
			size = 0.55;
			break;
		case 19:
			size = 0.34;
			break;
		}
		
		return "(" + size + "MB)";
	}
	
	/**
	 * Clears all six static flags, so that after loadLanguage at most one of them is true.
	 */
	public static void resetLanguageFlags() {
		isEnglish = false;
		isFrench = false;
		isSpanish = false;
		isIndonesian = false;
		isPortuguese = false;
		isRussian = false;
	}
	
	/**
	 * Sets the flag for the saved language code, defaulting to the device language. A code other
	 * than the six listed leaves the static flags as they were, which may be values set by an
	 * earlier instance.
	 */
	private void loadLanguage() {
		SharedPreferences mySharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String language = mySharedPreferences.getString("prefLanguage",
				MainMenuActivity.getDeviceLanguage(this));
		switch (language) {
		case "en":
			resetLanguageFlags();
			isEnglish = true;
			break;
		case "fr":
			resetLanguageFlags();
			isFrench = true;
			break;
		case "es":
			resetLanguageFlags();
			isSpanish = true;
			break;
		case "pt":
			resetLanguageFlags();
			isPortuguese = true;
			break;
		case "id":
			resetLanguageFlags();
			isIndonesian = true;
			break;
		case "ru":
			resetLanguageFlags();
			isRussian = true;
			break;
		}
	}
	
	/**
	 * audioStep 0 marks the first clip of the sequence. Lesson 1's clip is bundled in the app
	 * assets for each language. Every other lesson's first clip is a downloaded file in the
	 * language directory, so it plays only once it has been downloaded.
	 */
	private void selectLessonAudio() {
		audioStep = 0;
		switch (lessonNumber) {
		case 1:
			if (isEnglish)
				loadAudioAsset("english_audio/lesson1.ogg");
			else if (isFrench)
				loadAudioAsset("french_audio/lesson1.ogg");
			else if (isSpanish)
				loadAudioAsset("spanish_audio/lesson1.ogg");
			else if (isPortuguese)
				loadAudioAsset("portu_audio/lesson1.ogg");
			else if (isIndonesian)
				loadAudioAsset("indo_audio/lesson1.ogg");
			else if (isRussian)
				loadAudioAsset("russ_audio/lesson1.ogg");
			break;
		case 2:
			loadInfoAudio("lesson_two_info.mp3");
			break;
		case 3:
			loadInfoAudio("lesson_three_info.mp3");
			break;
		case 4:
			loadInfoAudio("lesson_four_info.mp3");
			break;
		case 5:
			loadInfoAudio("lesson_five_info.mp3");
			break;
		case 6:
			loadInfoAudio("lesson_six_info.mp3");
			break;
		case 7:
			loadInfoAudio("lesson_seven_info.mp3");
			break;
		case 8:
			loadInfoAudio("lesson_eight_info.mp3");
			break;
		case 9:
			loadInfoAudio("lesson_nine_info.mp3");
			break;
		case 10:
			loadInfoAudio("lesson_ten_info.mp3");
			break;
		case 11:
			loadInfoAudio("lesson_eleven_info.mp3");
			break;
		case 12:
			loadInfoAudio("lesson_twelve_info.mp3");
			break;
		case 13:
			loadInfoAudio("lesson_thirteen_info.mp3");
			break;
		case 14:
			loadInfoAudio("lesson_fourteen_info.mp3");
			break;
		case 15:
			loadInfoAudio("lesson_fifteen_info.mp3");
			break;
		case 16:
			loadInfoAudio("lesson_sixteen_info.mp3");
			break;
		case 17:
			loadInfoAudio("lesson_seventeen_info.mp3");
			break;
		case 18:
			loadInfoAudio("lesson_eighteen_info.mp3");
			break;
		case 19:
			loadInfoAudio("lesson_nineteen_info.mp3");
			break;
		case 20:
			loadInfoAudio("lesson_twenty_info.mp3");
			break;
		}
		// Volume 1 means full volume on both channels. If the loader found no source, nothing
		// plays and no completion follows, so the sequence never starts.
		playAudio(1);
	}
	
	/**
	 * Opens a bundled asset as a descriptor with offset and length. On failure audioAsset keeps
	 * its old value, which onCompletion has already set to null between clips.
	 */
	private void loadAudioAsset(String name) {
		try {
			AssetManager manager = getAssets();
			audioAsset = manager.openFd(name);
		} catch (Exception e) {
		}
	}
	/**
	 * Resolves languageDir again from the saved language, then opens the named file there when it
	 * exists. The stream stays open in audioStream because the descriptor is only usable while the
	 * stream is open. A missing file leaves audioFileDescriptor unchanged.
	 */
	private void loadInfoAudio(String name) {
		SharedPreferences mySharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String language = mySharedPreferences.getString("prefLanguage",
				MainMenuActivity.getDeviceLanguage(this));
		switch (language) {
		case "en":
			languageDir = englishDir;
			break;
		case "fr":
			languageDir = frenchDir;
			break;
		case "es":
			languageDir = spanishDir;
			break;
		case "pt":
			languageDir = portugueseDir;
			break;
		case "id":
			languageDir = indonesianDir;
			break;
		case "ru":
			languageDir = russianDir;
			break;
		}
		// The directories already end in "/", so the path gets a doubled separator, which
		// java.io.File normalizes away.
		audioFile = new File(languageDir + "/" + name);
		if (audioFile != null && audioFile.exists()) {
			try {
				audioStream = new FileInputStream(audioFile);
				audioFileDescriptor = audioStream.getFD();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Works like loadInfoAudio but always reads from the English directory; only the English
	 * branch of onCompletion calls it.
	 */
	private void loadAudioFromDir(String name) {
		SharedPreferences mySharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		audioFile = new File(englishDir + "/" + name);
		if (audioFile != null && audioFile.exists()) {
			try {
				audioStream = new FileInputStream(audioFile);
				audioFileDescriptor = audioStream.getFD();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Feeds the source to the player, prepares it and starts it. A bundled asset wins over a file
	 * descriptor when both are set. code is passed as both channel volumes, which MediaPlayer
	 * takes in the range 0.0 to 1.0; every caller passes 1.
	 */
	private void playAudio(int code) {
		if (audioEnabled == true) {
			try {
				if (audioAsset != null)
					player.setDataSource(audioAsset.getFileDescriptor(),
							audioAsset.getStartOffset(),
							audioAsset.getLength());
				else if (audioFileDescriptor != null)
					player.setDataSource(audioFileDescriptor);
				
				// When neither loader found a source, the player is left idle.
				if (audioAsset != null || audioFileDescriptor != null) {
					player.setVolume(code, code);
					// prepare blocks until the clip is ready; a bad file raises the IOException
					// handled below.
					player.prepare();
					player.start();
				}
				
			} catch (IOException e) {
				// An IOException while reading the source deletes the last file-based clip, so a
				// damaged download is not played again. Nothing is deleted when the failing source
				// was an asset. Any failure while deleting is ignored.
				try {
					if (audioAsset == null && audioFile != null && audioFile.exists())
						audioFile.delete();
				} catch (Exception ex) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * audioStep is the position in the current lesson's clip cycle and is reset to 0 after the
	 * info clip. completionCount counts all finished clips and never goes back.
	 */
	int audioStep, completionCount;
	/**
	 * Static; onCreate loads it from "prefAudio".
	 */
	public static boolean audioEnabled;

	/**
	 * Closes both possible sources and ignores close errors. audioStream is set to null here,
	 * while audioAsset is left for the caller to clear.
	 */
	private void closeAudioSources() {
		try {
			if (audioAsset != null)
				audioAsset.close();
		} catch (IOException e) {
		}
		try {
			if (audioStream != null)
				audioStream.close();
		} catch (IOException e) {
		}
		audioStream = null;
	}

	/**
	 * Advances the clip chain. Each finish closes the sources, resets the player and, until
	 * completionCount reaches its limit, loads and plays the next clip for the language and
	 * lesson. Most lessons alternate the song (step 1) and the spoken info (step 2, which resets
	 * the step to 0). Lesson 2, for example, plays info, song, info, song, info, and stops when
	 * the fifth clip ends because the count has reached 4.
	 */
	public void onCompletion(MediaPlayer mp) {
		// Speak the info for the current lesson, if required
		closeAudioSources();
		audioAsset = null;
		audioFileDescriptor = null;
		// reset returns the player to its idle state, which setDataSource requires before the next
		// clip.
		mp.reset();
		// Lessons 13, 14 and 20 get limit 2, so their info clip plays three times in all. Every
		// other lesson stops when its fifth clip ends.
		int limit = 4;
		if (lessonNumber == 13 || lessonNumber == 14 || lessonNumber == 20)
			limit = 2;
		if (completionCount == limit) {
			// Finished all audio files, ready to go!
		} else {
			// Play the next clip for the lesson
			completionCount++;
			// Steps through the lesson's clips. The branch that plays the info clip sets the step
			// back to 0, so the next step is 1 again.
			audioStep++;
			if (isEnglish) {
				if (lessonNumber == 1) {
					// Lesson 1 alternates two bundled assets: the song and the language's lesson 1
					// clip.
					if (audioStep == 1) {
						loadAudioAsset("english_audio/odetojoy.ogg");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadAudioAsset("english_audio/lesson1.ogg");
						playAudio(1);
					}
				} else if (lessonNumber == 2) {
					if (audioStep == 1) {
						// In English, the song clips of lessons 2 and 3 come from the English
						// directory. The other languages read the same file names from their own
						// directory.
						loadAudioFromDir("aura_lee.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_two_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 3) {
					if (audioStep == 1) {
						loadAudioFromDir("mexican_hat_dance.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_three_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 4) {
					if (audioStep == 1) {
						// MIDI files in the asset root go through the same asset path as the other
						// clips.
						loadAudioAsset("twinkle.mid");
						playAudio(1);
						try {
							if (player != null) {
								// Starts a third of the way into the piece, so a 90000 ms song
								// starts at 30000 ms. This runs after start because the duration
								// is only known once the player is prepared.
								player.seekTo(player.getDuration() / 3);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_four_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 5) {
					if (audioStep == 1) {
						loadAudioAsset("Silent Night.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_five_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 6) {
					if (audioStep == 1) {
						loadAudioAsset("auclair_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_six_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 7) {
					if (audioStep == 1) {
						loadAudioAsset("Canon in D-Johann Pachelbel.mid");
						playAudio(1);
						try {
							if (player != null) {
								// Starts at 5/6 of the piece less 10 s: a 120000 ms piece gives
								// 60000 + 40000 - 10000 = 90000 ms.
								player.seekTo(player.getDuration() / 2
										+ player.getDuration() / 3 - 10000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_seven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 8) {
					if (audioStep == 1) {
						loadAudioAsset("good_king_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eight_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 9) {
					if (audioStep == 1) {
						loadAudioAsset("Jingle Bells-James Pierpont.mid");
						playAudio(1);
						try {
							if (player != null) {
								// Starts halfway, so an 80000 ms piece starts at 40000 ms.
								player.seekTo(player.getDuration() / 2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nine_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 10) {
					if (audioStep == 1) {
						loadAudioAsset("brotherjohn.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_ten_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 11) {
					if (audioStep == 1) {
						// From lesson 11 on, the song clips are downloaded files as well. They go
						// through loadInfoAudio and play only once downloaded.
						loadInfoAudio("merrily_we_roll_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eleven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 12) {
					if (audioStep == 1) {
						loadInfoAudio("maryan.midi");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_twelve_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 13) {
					if (audioStep == 1) {
						// Lessons 13, 14, 17 and 20 have no song clip, so step 1 goes straight
						// back to the info clip.
						audioStep = 0;
						loadInfoAudio("lesson_thirteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 14) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_fourteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 15) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_fifteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 16) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_sixteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 17) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_seventeen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 18) {
					if (audioStep == 1) {
						// Lesson 18 has two songs, so its cycle has three steps and only step 3
						// resets the step.
						loadInfoAudio("love_somebody_sound.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						loadInfoAudio("a_friend_like_you.mp3");
						playAudio(1);
					} else if (audioStep == 3) {
						audioStep = 0;
						loadInfoAudio("lesson_eighteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 19) {
					if (audioStep == 1) {
						loadInfoAudio("the_bandleader.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nineteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 20) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_twenty_info.mp3");
						playAudio(1);
					}
				}
			} else if (isFrench) {
				// The French branch matches the English one, except that lesson 1 uses the French
				// spoken clip and lessons 2 and 3 read their songs from the French directory.
				// Lesson 1's song is the same bundled asset for every language.
				if (lessonNumber == 1) {
					if (audioStep == 1) {
						loadAudioAsset("english_audio/odetojoy.ogg");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadAudioAsset("french_audio/lesson1.ogg");
						playAudio(1);
					}
				} else if (lessonNumber == 2) {
					if (audioStep == 1) {
						loadInfoAudio("aura_lee.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_two_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 3) {
					if (audioStep == 1) {
						loadInfoAudio("mexican_hat_dance.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_three_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 4) {
					if (audioStep == 1) {
						loadAudioAsset("twinkle.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 3);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_four_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 5) {
					if (audioStep == 1) {
						loadAudioAsset("Silent Night.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_five_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 6) {
					if (audioStep == 1) {
						loadAudioAsset("auclair_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_six_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 7) {
					if (audioStep == 1) {
						loadAudioAsset("Canon in D-Johann Pachelbel.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 2
										+ player.getDuration() / 3 - 10000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_seven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 8) {
					if (audioStep == 1) {
						loadAudioAsset("good_king_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eight_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 9) {
					if (audioStep == 1) {
						loadAudioAsset("Jingle Bells-James Pierpont.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nine_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 10) {
					if (audioStep == 1) {
						loadAudioAsset("brotherjohn.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_ten_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 11) {
					if (audioStep == 1) {
						loadInfoAudio("merrily_we_roll_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eleven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 12) {
					if (audioStep == 1) {
						loadInfoAudio("maryan.midi");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_twelve_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 13) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_thirteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 14) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_fourteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 15) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_fifteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 16) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_sixteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 17) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_seventeen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 18) {
					if (audioStep == 1) {
						loadInfoAudio("love_somebody_sound.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						loadInfoAudio("a_friend_like_you.mp3");
						playAudio(1);
					} else if (audioStep == 3) {
						audioStep = 0;
						loadInfoAudio("lesson_eighteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 19) {
					if (audioStep == 1) {
						loadInfoAudio("the_bandleader.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nineteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 20) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_twenty_info.mp3");
						playAudio(1);
					}
				}
			} else if (isSpanish) {
				// The Spanish branch follows the same pattern as the French one, with the Spanish
				// lesson 1 clip.
				if (lessonNumber == 1) {
					if (audioStep == 1) {
						loadAudioAsset("english_audio/odetojoy.ogg");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadAudioAsset("spanish_audio/lesson1.ogg");
						playAudio(1);
					}
				} else if (lessonNumber == 2) {
					if (audioStep == 1) {
						loadInfoAudio("aura_lee.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_two_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 3) {
					if (audioStep == 1) {
						loadInfoAudio("mexican_hat_dance.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_three_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 4) {
					if (audioStep == 1) {
						loadAudioAsset("twinkle.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 3);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_four_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 5) {
					if (audioStep == 1) {
						loadAudioAsset("Silent Night.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_five_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 6) {
					if (audioStep == 1) {
						loadAudioAsset("auclair_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_six_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 7) {
					if (audioStep == 1) {
						loadAudioAsset("Canon in D-Johann Pachelbel.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 2
										+ player.getDuration() / 3 - 10000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_seven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 8) {
					if (audioStep == 1) {
						loadAudioAsset("good_king_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eight_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 9) {
					if (audioStep == 1) {
						loadAudioAsset("Jingle Bells-James Pierpont.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nine_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 10) {
					if (audioStep == 1) {
						loadAudioAsset("brotherjohn.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_ten_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 11) {
					if (audioStep == 1) {
						loadInfoAudio("merrily_we_roll_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eleven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 12) {
					if (audioStep == 1) {
						loadInfoAudio("maryan.midi");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_twelve_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 13) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_thirteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 14) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_fourteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 15) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_fifteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 16) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_sixteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 17) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_seventeen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 18) {
					if (audioStep == 1) {
						loadInfoAudio("love_somebody_sound.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						loadInfoAudio("a_friend_like_you.mp3");
						playAudio(1);
					} else if (audioStep == 3) {
						audioStep = 0;
						loadInfoAudio("lesson_eighteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 19) {
					if (audioStep == 1) {
						loadInfoAudio("the_bandleader.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nineteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 20) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_twenty_info.mp3");
						playAudio(1);
					}
				}

			} else if (isRussian) {
				// The Russian branch follows the same pattern, with the Russian lesson 1 clip.
				if (lessonNumber == 1) {
					if (audioStep == 1) {
						loadAudioAsset("english_audio/odetojoy.ogg");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadAudioAsset("russ_audio/lesson1.ogg");
						playAudio(1);
					}
				} else if (lessonNumber == 2) {
					if (audioStep == 1) {
						loadInfoAudio("aura_lee.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_two_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 3) {
					if (audioStep == 1) {
						loadInfoAudio("mexican_hat_dance.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_three_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 4) {
					if (audioStep == 1) {
						loadAudioAsset("twinkle.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 3);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_four_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 5) {
					if (audioStep == 1) {
						loadAudioAsset("Silent Night.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_five_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 6) {
					if (audioStep == 1) {
						loadAudioAsset("auclair_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_six_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 7) {
					if (audioStep == 1) {
						loadAudioAsset("Canon in D-Johann Pachelbel.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 2
										+ player.getDuration() / 3 - 10000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_seven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 8) {
					if (audioStep == 1) {
						loadAudioAsset("good_king_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eight_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 9) {
					if (audioStep == 1) {
						loadAudioAsset("Jingle Bells-James Pierpont.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nine_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 10) {
					if (audioStep == 1) {
						loadAudioAsset("brotherjohn.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_ten_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 11) {
					if (audioStep == 1) {
						loadInfoAudio("merrily_we_roll_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eleven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 12) {
					if (audioStep == 1) {
						loadInfoAudio("maryan.midi");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_twelve_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 13) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_thirteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 14) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_fourteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 15) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_fifteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 16) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_sixteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 17) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_seventeen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 18) {
					if (audioStep == 1) {
						loadInfoAudio("love_somebody_sound.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						loadInfoAudio("a_friend_like_you.mp3");
						playAudio(1);
					} else if (audioStep == 3) {
						audioStep = 0;
						loadInfoAudio("lesson_eighteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 19) {
					if (audioStep == 1) {
						loadInfoAudio("the_bandleader.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nineteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 20) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_twenty_info.mp3");
						playAudio(1);
					}
				}
			} else if (isIndonesian) {
				// The Indonesian branch follows the same pattern, with the Indonesian lesson 1
				// clip.
				if (lessonNumber == 1) {
					if (audioStep == 1) {
						loadAudioAsset("english_audio/odetojoy.ogg");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadAudioAsset("indo_audio/lesson1.ogg");
						playAudio(1);
					}
				} else if (lessonNumber == 2) {
					if (audioStep == 1) {
						loadInfoAudio("aura_lee.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_two_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 3) {
					if (audioStep == 1) {
						loadInfoAudio("mexican_hat_dance.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_three_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 4) {
					if (audioStep == 1) {
						loadAudioAsset("twinkle.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 3);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_four_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 5) {
					if (audioStep == 1) {
						loadAudioAsset("Silent Night.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_five_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 6) {
					if (audioStep == 1) {
						loadAudioAsset("auclair_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_six_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 7) {
					if (audioStep == 1) {
						loadAudioAsset("Canon in D-Johann Pachelbel.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 2
										+ player.getDuration() / 3 - 10000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_seven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 8) {
					if (audioStep == 1) {
						loadAudioAsset("good_king_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eight_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 9) {
					if (audioStep == 1) {
						loadAudioAsset("Jingle Bells-James Pierpont.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nine_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 10) {
					if (audioStep == 1) {
						loadAudioAsset("brotherjohn.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_ten_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 11) {
					if (audioStep == 1) {
						loadInfoAudio("merrily_we_roll_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eleven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 12) {
					if (audioStep == 1) {
						loadInfoAudio("maryan.midi");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_twelve_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 13) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_thirteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 14) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_fourteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 15) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_fifteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 16) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_sixteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 17) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_seventeen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 18) {
					if (audioStep == 1) {
						loadInfoAudio("love_somebody_sound.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						loadInfoAudio("a_friend_like_you.mp3");
						playAudio(1);
					} else if (audioStep == 3) {
						audioStep = 0;
						loadInfoAudio("lesson_eighteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 19) {
					if (audioStep == 1) {
						loadInfoAudio("the_bandleader.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nineteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 20) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_twenty_info.mp3");
						playAudio(1);
					}
				}
			} else if (isPortuguese) {
				// The Portuguese branch follows the same pattern, with the Portuguese lesson 1
				// clip.
				if (lessonNumber == 1) {
					if (audioStep == 1) {
						loadAudioAsset("english_audio/odetojoy.ogg");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadAudioAsset("portu_audio/lesson1.ogg");
						playAudio(1);
					}
				} else if (lessonNumber == 2) {
					if (audioStep == 1) {
						loadInfoAudio("aura_lee.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_two_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 3) {
					if (audioStep == 1) {
						loadInfoAudio("mexican_hat_dance.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_three_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 4) {
					if (audioStep == 1) {
						loadAudioAsset("twinkle.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 3);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_four_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 5) {
					if (audioStep == 1) {
						loadAudioAsset("Silent Night.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_five_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 6) {
					if (audioStep == 1) {
						loadAudioAsset("auclair_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_six_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 7) {
					if (audioStep == 1) {
						loadAudioAsset("Canon in D-Johann Pachelbel.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 2
										+ player.getDuration() / 3 - 10000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_seven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 8) {
					if (audioStep == 1) {
						loadAudioAsset("good_king_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eight_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 9) {
					if (audioStep == 1) {
						loadAudioAsset("Jingle Bells-James Pierpont.mid");
						playAudio(1);
						try {
							if (player != null) {
								player.seekTo(player.getDuration() / 2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nine_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 10) {
					if (audioStep == 1) {
						loadAudioAsset("brotherjohn.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_ten_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 11) {
					if (audioStep == 1) {
						loadInfoAudio("merrily_we_roll_pno.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_eleven_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 12) {
					if (audioStep == 1) {
						loadInfoAudio("maryan.midi");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_twelve_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 13) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_thirteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 14) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_fourteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 15) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_fifteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 16) {
					if (audioStep == 1) {
						loadInfoAudio("when_the_saints.mid");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_sixteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 17) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_seventeen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 18) {
					if (audioStep == 1) {
						loadInfoAudio("love_somebody_sound.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						loadInfoAudio("a_friend_like_you.mp3");
						playAudio(1);
					} else if (audioStep == 3) {
						audioStep = 0;
						loadInfoAudio("lesson_eighteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 19) {
					if (audioStep == 1) {
						loadInfoAudio("the_bandleader.mp3");
						playAudio(1);
					} else if (audioStep == 2) {
						audioStep = 0;
						loadInfoAudio("lesson_nineteen_info.mp3");
						playAudio(1);
					}
				} else if (lessonNumber == 20) {
					if (audioStep == 1) {
						audioStep = 0;
						loadInfoAudio("lesson_twenty_info.mp3");
						playAudio(1);
					}
				}
			}
		}
	}
	
	/**
	 * Opens the asset, decodes it and returns the rectangle that starts at (x,y) with the given
	 * size, without scaling or filtering. The stream is closed in every case. A read failure
	 * returns null. An undecodable image or a rectangle outside the image throws to the caller,
	 * and every caller here catches it.
	 */
	public Bitmap loadAssetBitmap(String url, int x, int y, int width,
			int height) {
		AssetManager assets = getAssets();
		InputStream buffer = null;
		try {
			buffer = assets.open(url);
			final Bitmap bitmap = BitmapFactory.decodeStream(buffer);
			Bitmap firstBitmap = Bitmap.createBitmap(bitmap, x, y, width,
					height, null, false);
			return firstBitmap;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null)
					buffer.close();
			} catch (IOException e) {
			}
		}
		return null;
	}

	/**
	 * Static language flags, shared across instances and read by other classes. They are only set
	 * right after resetLanguageFlags, so at most one is true.
	 */
	public static boolean isEnglish, isFrench, isSpanish, isIndonesian,
	isPortuguese, isRussian;
	/**
	 * Builds the six speech directories. From KitKat on, the sub-paths sit inside the app's own
	 * folder under Android/data; before KitKat they sit directly under RPT.
	 */
	private void initDirectories() {
		try {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				englishSubDir = "/Android/data/" + getPackageName() + "/RPT/.Speech/";
				frenchSubDir = "/Android/data/" + getPackageName() + "/RPT/.SpeechFrn/";
				spanishSubDir = "/Android/data/" + getPackageName() + "/RPT/.SpeechSpa/";
				indonesianSubDir = "/Android/data/" + getPackageName() + "/RPT/.SpeechIndo/";
				portugueseSubDir = "/Android/data/" + getPackageName() + "/RPT/.SpeechPt/";
				russianSubDir = "/Android/data/" + getPackageName() + "/RPT/.SpeechRuss/";
			} else {
				englishSubDir = "/RPT/.Speech/";
				frenchSubDir = "/RPT/.SpeechFrn/";
				spanishSubDir = "/RPT/.SpeechSpa/";
				indonesianSubDir = "/RPT/.SpeechIndo/";
				portugueseSubDir = "/RPT/.SpeechPt/";
				russianSubDir = "/RPT/.SpeechRuss/";
			}
			// All detected mount points are appended one after another. With a single volume the
			// result is that volume's path; with several, they end up joined into one string in
			// set order.
			StringBuilder builder = new StringBuilder();
			HashSet<String> folders = findExternalVolumes();
			for (String folder : folders)
				builder.append(folder);
			String fin = builder.toString();
			// The detected root is used only when it is non-empty, contains a slash and has no
			// "]". Otherwise the primary external storage root is used.
			if (!fin.equals("") && fin.contains("/") && !fin.contains("]")) {

				englishDir = fin + englishSubDir;
				frenchDir = fin + frenchSubDir;
				spanishDir = fin + spanishSubDir;
				indonesianDir = fin + indonesianSubDir;
				portugueseDir = fin + portugueseSubDir;
				russianDir = fin + russianSubDir;

			} else {
				englishDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ englishSubDir;
				frenchDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ frenchSubDir;
				spanishDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ spanishSubDir;
				indonesianDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ indonesianSubDir;
				portugueseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ portugueseSubDir;
				russianDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ russianSubDir;
			}

		} catch (Exception e) {
			// Any failure while detecting volumes falls back to the primary external storage root.
			englishDir = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ englishSubDir;
			frenchDir = Environment.getExternalStorageDirectory().getAbsolutePath() + frenchSubDir;
			spanishDir = Environment.getExternalStorageDirectory().getAbsolutePath() + spanishSubDir;
			indonesianDir = Environment.getExternalStorageDirectory().getAbsolutePath() + indonesianSubDir;
			portugueseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + portugueseSubDir;
			russianDir = Environment.getExternalStorageDirectory().getAbsolutePath() + russianSubDir;
		}
		// Each directory is created if it is missing. When it still does not exist afterwards, for
		// instance on a read-only volume, its path is switched to the primary external storage
		// root and created there.
		try {
			if (englishDir == null)
				englishDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ englishSubDir;
			File f = new File(englishDir);
			if (f != null && !f.exists()) {
				f.mkdirs();
			}
			if (f == null || !f.exists()) {
				englishDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ englishSubDir;
				f = new File(englishDir);
				if (f != null && !f.exists()) {
					f.mkdirs();
				}
			}
			if (frenchDir == null)
				frenchDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ frenchSubDir;
			f = new File(frenchDir);
			if (f != null && !f.exists()) {
				f.mkdirs();
			}
			if (f == null || !f.exists()) {
				frenchDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ frenchSubDir;
				f = new File(frenchDir);
				if (f != null && !f.exists()) {
					f.mkdirs();
				}
			}
			if (spanishDir == null)
				spanishDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ spanishSubDir;
			f = new File(spanishDir);
			if (f != null && !f.exists()) {
				f.mkdirs();
			}
			if (f == null || !f.exists()) {
				spanishDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ spanishSubDir;
				f = new File(spanishDir);
				if (f != null && !f.exists()) {
					f.mkdirs();
				}
			}
			if (indonesianDir == null)
				indonesianDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ indonesianSubDir;

			f = new File(indonesianDir);
			if (f != null && !f.exists()) {
				f.mkdirs();
			}
			if (f == null || !f.exists()) {
				indonesianDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ indonesianSubDir;
				f = new File(indonesianDir);
				if (f != null && !f.exists()) {
					f.mkdirs();
				}
			}
			if (portugueseDir == null)
				portugueseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ portugueseSubDir;

			f = new File(portugueseDir);
			if (f != null && !f.exists()) {
				f.mkdirs();
			}
			if (f == null || !f.exists()) {
				portugueseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ portugueseSubDir;
				f = new File(portugueseDir);
				if (f != null && !f.exists()) {
					f.mkdirs();
				}
			}

			if (russianDir == null)
				russianDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ russianSubDir;

			f = new File(russianDir);
			if (f != null && !f.exists()) {
				f.mkdirs();
			}
			if (f == null || !f.exists()) {
				russianDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ russianSubDir;
				f = new File(russianDir);
				if (f != null && !f.exists()) {
					f.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static HashSet<String> findExternalVolumes() {
		// Case-insensitive. A line must mention vold, then one of the listed file systems, then rw
		// somewhere after it.
		String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
		String s = "";
		try {
			// Runs the mount command with its errors merged into its output.
			Process process = new ProcessBuilder().command("mount")
					.redirectErrorStream(true).start();
			// Waits for the command to exit before reading, then collects the output 1024 bytes at
			// a time into one string. On any failure, the output read so far is used, which may be
			// empty.
			process.waitFor();
			InputStream is = process.getInputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = is.read(buffer)) != -1) {
				s = s + new String(buffer, 0, read);
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// parse output
		final String[] lines = s.split("\n");
		HashSet<String> out = new HashSet<String>();
		for (String line : lines) {
			// Lines that mention asec are skipped, whatever their case.
			if (!line.toLowerCase(Locale.US).contains("asec")) {
				if (line.matches(reg)) {
					String[] parts = line.split(" ");
					for (String part : parts) {
						// Keeps every token that starts with a slash unless it names vold, so
						// "/dev/block/vold/1 /mnt/ext vfat rw" yields "/mnt/ext". The set drops
						// duplicates.
						if (part.startsWith("/"))
							if (!part.toLowerCase(Locale.US).contains("vold"))
								out.add(part);
					}
				}
			}
		}
		return out;
	}
	/**
	 * Null and empty titles come back unchanged. Titles of 15 characters or more keep their first
	 * 15 and get "...", so a title of exactly 15 characters grows to 18.
	 */
	public String shortenTitle(String longTitle) {
		if (!TextUtils.isEmpty(longTitle)) {
			if (longTitle.length() >= 15) {
				String shortened = longTitle.substring(0, 15);
				shortened += "...";
				return shortened;
			}
		}
		return longTitle;
	}
	
	/**
	 * Wraps the base context before the activity's resources exist, so every string this screen
	 * loads uses the chosen language.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(wrapLocale(base));
	}
	
	/**
	 * Sets the saved language, or the device language, as the JVM default and as the context's
	 * locale. applyLanguageDir runs here before initDirectories, while all directories are still
	 * null, which is why onCreate runs it again.
	 */
	private Context wrapLocale(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String lang = prefs.getString("prefLanguage", MainMenuActivity.getDeviceLanguage(context));
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		applyLanguageDir(context);
		// From Android 7 on, a new configuration context is returned. Older versions update the
		// shared resources in place and return the same context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return createLocalizedContext(context, locale);
		} else {
			return updateLocaleLegacy(context, locale);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.N)
	private Context createLocalizedContext(Context context, Locale locale) {
		Configuration config = context.getResources().getConfiguration();
		config.setLocale(locale);
		return context.createConfigurationContext(config);
	}
	
	private Context updateLocaleLegacy(Context context, Locale locale) {
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		return context;
	}
	
	/**
	 * Maps the saved language code to its directory. An unknown code leaves languageDir unchanged.
	 * It must follow initDirectories to produce a usable path.
	 */
	private void applyLanguageDir(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String language = pref.getString("prefLanguage",
				MainMenuActivity.getDeviceLanguage(context));
		switch (language) {
		case "en":
			languageDir = englishDir;
			break;
		case "fr":
			languageDir = frenchDir;
			break;
		case "es":
			languageDir = spanishDir;
			break;
		case "pt":
			languageDir = portugueseDir;
			break;
		case "id":
			languageDir = indonesianDir;
			break;
		case "ru":
			languageDir = russianDir;
			break;
		}
		currentLanguageDir = languageDir;
	}
	
	/**
	 * Public twin of requestStoragePermissionIfNeeded, using the same request code.
	 */
	public void requestStoragePermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean hasRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED;
			boolean hasWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED;
			if (!hasRead || !hasWrite) {
				requestPermissions(new String[]{
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE}, 225);
			}
		}
	}
	
	/**
	 * Only request code 225 is handled. Whether permission was granted is judged from the first
	 * result, the read permission. On denial, a false answer from
	 * shouldShowRequestPermissionRationale is taken as a permanent refusal and the waiting action
	 * goes on anyway; otherwise the user is asked again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 225) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				continueAfterPermission();
			} else {
				boolean neverAskAgain = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
						? !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
						: false;
				if (neverAskAgain) {
					// Going on without permission works because hasLessonAudioFiles then reports
					// the files as present. The lesson starts, or the result returns, without a
					// download prompt.
					continueAfterPermission();
				} else {
					showPermissionDeniedDialog();
				}
			}
		}
	}
	
	/**
	 * Retry requests the permission again, which brings the flow back to
	 * onRequestPermissionsResult. The other button goes on without the permission.
	 */
	private void showPermissionDeniedDialog() {
		try {
			AlertDialog.Builder builder;
			if (Build.VERSION.SDK_INT >= 11) {
				builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
			} else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setTitle(resources.getString(R.string.permission_denied));
			builder.setMessage(resources.getString(R.string.permission_rationale));
			builder.setPositiveButton(resources.getString(R.string.retry),
					new DialogInterface.OnClickListener() {
						@SuppressLint("NewApi")
						public void onClick(DialogInterface dialog, int id) {
							requestStoragePermissions();
						}
					});
			builder.setNegativeButton(resources.getString(R.string.am_sure),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							continueAfterPermission();
						}
					});
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Completes whichever action was waiting, checking the play flag first. The flags are never
	 * cleared, and with neither set nothing happens. The play path repeats the remaining steps of
	 * startLesson. The unlock path repeats the result return of handleUnlockClick, since the coins
	 * were already charged.
	 */
	private void continueAfterPermission() {
		if (permissionPendingPlay) {
			if (!hasLessonAudioFiles()) {
				showAudioDownloadDialog();
				return;
			}
			if (isContinue)
				LessonsMenuActivity.unlockChecked = false;
			else
				LessonsMenuActivity.unlockChecked = true;
			Intent intent;
			if (PianoSelector.touchSelected)
				intent = new Intent(this, AndroidBandGame.class);
			else
				intent = new Intent(this, AndroidBandGameMidi.class);
			intent.putExtra("isLessons", "");
			startActivity(intent);
			showInterstitial();
			finish();
			try {
				if (player != null) {
					player.reset();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (permissionPendingUnlock) {
			if (!hasLessonAudioFiles()) {
				showAudioDownloadDialog();
				return;
			}
			Intent intent = getIntent();
			intent.putExtra("unlockedLesson", lessonNumber);
			setResult(RESULT_OK, intent);
			showInterstitial();
			finish();
		}
	}
	
}
