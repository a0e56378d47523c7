/*
 * Shows a searchable list of lesson songs, hands the chosen song to a piano game activity, and
 * fills an ad slot unless a stored preference turns ads off. Each song title is paired by index
 * with a lesson label, and the pairs are copied into `songItems`, the list the adapter displays.
 * Filtering clears and refills that same list in place. Clicks read it by position, so a click
 * always acts on what is shown. Native ads, banner ads and a shared failure counter cycle through
 * fallbacks, and `attachBaseContext` applies the stored language before any view is built.
 */
package com.belrevex.perfectpianoplus.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.game.framework.impl.BaseLessonActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.LessonItem;
import com.belrevex.perfectpianoplus.LessonListAdapter;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LessonsSongs extends ListActivity {

	/**
	 * Titles displayed in the list and offered as search suggestions; entry i pairs with
	 * `lessonNames[i]`, so inserting or removing a title means editing both arrays at the same
	 * index.
	 */
	public static String[] songTitles = {
			"Jingle Bells",																//0
			"Ode To Joy",																//1
			"Brother John",																//2
			"Twinkle Twinkle Little Star",												//3
			"Mexican Hat Dance",														//4
			"All of Me - John Legend",													//5
			"Harmonic Rockin Intervals", 												//6
			"Aura Lee",																	//7
			"Careless Whisper",															//8
			"Good King",																//9
			"Happy Birthday",															//10
			"My Fifth",										 							//11
			"Tisket A Tasket",															//12
			"Au Claire De La Lune",														//13
			"Waka Waka - Shakira",														//14
			"The Grand Staff",															//15
			"Whatcha Say - Jason Derulo",												//16
			"Love The Way you Lie - Eminem Ft. Rihanna",								//17
			"Right Hand Warm-up",														//18
			"Left Hand Warm-up",														//19
			"You're Beautiful - James Blunt",											//20
			"Hello - Adele",															//21
			"Diamonds - Rihanna",														//22
			"If I were A boy - Beyonce",												//23
			"EveryTime - Britney Spears",												//24
			"Prelude in C Major",														//25
			"Apologize - OneRepublic",													//26
			"Don't Worry Be Happy - Bobby Mcferrin",									//27
			"Shape of You - Ed Sheeran",												//28
			"Canon in D - PachelBel",													//29
			"Goodbye My Lover - James Blunt",											//30
			"Fallin' - Alicia Keys",													//31
			"Bad Romance - Lady Gaga",													//32
			"Mistletoe - Justin Bieber",												//33
			"We wish you a Merry Christmas",											//34
			"Away in a Manger",															//35
			"Numb - Linkin Park",														//36
			"O Christmas Tree",															//37
			"Ave Maria",																//38
			"Symphony No.5 - Beethoven",												//39
			"Wedding March",															//40
			"Beauty and The Beast",														//41
			"Superhuman - Chris Brown",													//42
			"Wrecking Ball - Miley Cyrus",												//43
			"Super Mario Bros Theme",													//44
			"Kiss From A Rose - Seal",													//45

		};

	/**
	 * Lesson label for each title, aligned by index with `songTitles` (46 entries each); several
	 * songs share a label, and the label decides in `playLesson` whether the song opens or the
	 * locked-lesson dialog appears.
	 */
	public static String[] lessonNames = {
			"Lesson 9",
			"Lesson 1",
			"Lesson 10",
			"Lesson 21",
			"Lesson 3",
			"Lesson 22",
			"Lesson 7",
			"Lesson 2",
			"Lesson 12",
			"Lesson 8",
			"Lesson 13",
			"Lesson 8",
			"Lesson 6",
			"Lesson 6",
			"Lesson 13",
			"Lesson 3",
			"Lesson 15",
			"Lesson 24",
			"Lesson 1",
			"Lesson 2",
			"Lesson 24",
			"Lesson 25",
			"Lesson 25",
			"Lesson 16",
			"Lesson 16",
			"Lesson 14",
			"Lesson 22",
			"Lesson 21",
			"Lesson 27",
			"Lesson 28",
			"Lesson 23",
			"Lesson 21",
			"Lesson 23",
			"Lesson 25",
			"Lesson 26",
			"Lesson 23",
			"Lesson 24",
			"Lesson 21",
			"Lesson 22",
			"Lesson 23",
			"Lesson 24",
			"Lesson 24",
			"Lesson 24",
			"Lesson 25",
			"Lesson 25",
			"Lesson 25"
	};


	// song list
	Resources resources;
	/**
	 * The adapter holds this exact list, so it must be changed in place (clear/add) and never
	 * reassigned, or the displayed list would stop following it.
	 */
	ArrayList<LessonItem> songItems = new ArrayList<LessonItem>();
	ListView listView;
	AutoCompleteTextView searchEdit;
	ImageButton searchButton;
	/**
	 * Set once any search runs and never cleared here; the back key reads it to decide between
	 * reloading the full list and leaving to the learn menu.
	 */
	boolean searchActive;

	// loading song list
	LessonListAdapter songAdapter;

	// EncryptedPreferences
	EncryptedPreferences prefs;


	// interstitial ad
	InterstitialAd interstitialAd;


	// banner ads

	FrameLayout adPlaceholder;
	/**
	 * Replaced on every `loadAds` call, so the reload in `onAdClosed` always uses the most
	 * recently built loader.
	 */
	AdLoader adLoader;
	/**
	 * Stays null until `loadBannerAd` first runs, which is why `onDestroy` checks it.
	 */
	AdView bannerAdView;
	/**
	 * Shared by the native and banner failure listeners to step through the fallback order; it is
	 * reset to 0 only by the banner listener.
	 */
	int adFailCount;


	// pro activity unlock text
	TextView unlockView;


	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before content is added, so this has to stay ahead of
		// `setContentView` below, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lessons_songs);

		resources = getResources();

		adFailCount = 0;



		// Placeholder for ads
		adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);


		// encrypted preferences
		prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", Preferences.readStartFlag(this), true);


		// The native ad request starts only when the string stored under "sini" is not "daabi";
		// otherwise the placeholder is set to GONE so it takes no layout space.
		if(!prefs.getString("sini").equals("daabi")) {
			loadAds(true, false);
		}
		else {
			adPlaceholder.setVisibility(View.GONE);
		}


		// isSearchActive = false
		searchActive = false;


		// score
		TextView highScoreText = (TextView) findViewById(R.id.highscore);
		// The number displayed is the sum of all stored song scores plus the stored correct-hit
		// count, e.g. scores 120 and 80 with 15 hits pass 215 to `formatCoins`.
		highScoreText.setText(MainMenuActivity.formatCoins(getTotalScore(this) + getCorrectHits(this)));
		highScoreText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping the score opens `GMSActivity` with the boolean extra "isFrmLst" set to
				// true.
				Intent intent = new Intent(LessonsSongs.this, GMSActivity.class);
				intent.putExtra("isFrmLst", true);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});


		// Same stored-value check as above, gating the unlock link and the interstitial request;
		// when it fails, `unlockView` and `interstitialAd` stay null.
		if(!prefs.getString("sini").equals("daabi")) {
			// unlock text
			unlockView = (TextView) findViewById(R.id.unlock);
			unlockView.setVisibility(View.VISIBLE);
			unlockView.setText(resources.getString(R.string.top_apps));
			unlockView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LessonsSongs.this, ProPromo.class);
					startActivity(intent);
				}
			});


			// interstitial ad
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");
			AdRequest interstitialRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(interstitialRequest);
		}


		// initialize list view
		listView = getListView();

		// search
		searchEdit = (AutoCompleteTextView) findViewById(R.id.search_rec_edit);
		// Suggestions appear from the first typed character and come from `songTitles` only, not
		// from the stored per-title values that `filterSongs` also searches.
		searchEdit.setThreshold(1);
		// add song titles to autocomplete adapter
		ArrayAdapter<String> adapterAuto = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, songTitles);
		searchEdit.setAdapter(adapterAuto);
		searchButton = (ImageButton) findViewById(R.id.search_rec_button);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// get text from input
				String filterString = searchEdit.getText().toString();

				// search
				try
				{
					// Empty input is ignored; the box is cleared and the keyboard hidden before
					// filtering, and any exception from the search is swallowed so the screen
					// stays as it was.
					if(!filterString.equals(""))
					{
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
						searchEdit.setText("");
						filterSongs(filterString);
					}
				}
				catch (Exception e)
				{}
			}
		});
		searchEdit.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int KeyCode, KeyEvent event)
			{
				// Only the key-down of Enter runs the search, so the matching key-up does not
				// filter a second time.
				if (((KeyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) && (KeyCode != KeyEvent.KEYCODE_BACK))
				{
					// get text from input
					String filterString = searchEdit.getText().toString();

					// search
					try
					{
						if(!filterString.equals(""))
						{
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
							searchEdit.setText("");
							filterSongs(filterString);
						}
					}
					catch (Exception e)
					{}
				}
				// Returning false leaves the key event unconsumed, so the view still gets its
				// default handling.
				return false;
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					try
					{
						// Unlike the button and Enter paths, this path trims the text and does not
						// clear the box.
						if(!searchEdit.getText().toString().trim().equals(""))
						{
							// search
							filterSongs(searchEdit.getText().toString().trim());
						}
						// hide keyboard
						View focusView = getCurrentFocus();
						if (focusView != null)
						{
							InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
						}
					}
					catch (Exception e)
					{}
					// Reports the search action as consumed even when the text was blank.
					handled = true;
				}
				return handled;
			}
		});
		searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The suggestion is a full title, so the filter shows that song plus any other
				// title or stored value containing it.
				String filterString = parent.getAdapter().getItem(position).toString().trim();
				// search
				filterSongs(filterString);

				// hide keyboard
				try
				{
					View focusView = getCurrentFocus();
					if (focusView != null)
					{
						InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
					}
				}
				catch (Exception e)
				{}
			}		
		});	

		// The adapter is bound before the list is filled; `populateSongList` runs inside
		// `onCreate`, before the list is first laid out, so no change notification is sent there.
		songAdapter = new LessonListAdapter(this, songItems);
		listView.setAdapter(songAdapter);
		populateSongList();


		// get preferences object
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);


		if(!prefs.getString("sini").equals("daabi")) {
			// auto start pro activity
			// counter
			int counter = settings.getInt("prefProCounter", 0);
			// Promo counter: the first creation reads 0 and writes 1, and the eleventh reads 10
			// and opens the promo if the network is up. The reset to -20 means thirty more
			// creations pass before it fires again. Without a network the count keeps rising and
			// fires on the next connected visit.
			if(counter >= 10 && isNetworkAvailable()) {

				settings.edit().putInt("prefProCounter", -20).commit();
				Intent i = new Intent(LessonsSongs.this, ProPromo.class);
				startActivity(i);
			}
			else {
				settings.edit().putInt("prefProCounter", ++counter).commit();
			}
		}


		// The screen stays on unless the user turned the preference off; it defaults to true.
		boolean keepScreenOn = settings.getBoolean("prefKeepScreenOn", true);
		if(keepScreenOn)
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}


	// get total score; on a parse error the sum collected so far is returned
	public static int getTotalScore(Context c) {

		// A new `EncryptedPreferences` is built per call with the same file name and flags as
		// `onCreate`, so the method works from any context without this activity's `prefs` field.
		int totalScore = 0;
		try {
			EncryptedPreferences pref = new EncryptedPreferences(c, "besiPreferences", Preferences.readStartFlag(c), true);
			// Scores are stored as strings and parsed one key at a time; a missing or non-numeric
			// value ends the loop, so later keys are not added.
			for (int i=0;i<GameSongs.songScoreKeys.length;i++) {
				totalScore += Integer.parseInt(pref.getString(GameSongs.songScoreKeys[i]));
			}
		}
		catch (Exception e) {
		}
		return totalScore;
	}


	// get correct hits
	public static int getCorrectHits(Context c) {
		// Any failure to read or parse the stored count yields 0, so the score display never fails
		// on a fresh install.
		int correctHits = 0;
		try {
			EncryptedPreferences pref = new EncryptedPreferences(c, "besiPreferences", Preferences.readStartFlag(c), true);
			correctHits = Integer.parseInt(pref.getString("prefCorrectHits"));
		}
		catch (Exception e) {
			correctHits = 0;
		}

		return correctHits;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Only a banner created by `loadBannerAd` needs destroying; native ad views are removed
		// along with the layout.
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Labels longer than 8 characters are locked: "Lesson 9" (8 chars) plays, "Lesson 10" (9)
	 * plays by the explicit exception, and "Lesson 21" (9) shows the dialog.
	 */
	private void playLesson(String selectedItem, String selectedLesson) {

		// lessons with two-digit numbers are locked, except lesson 10
		if(selectedLesson.length() > 8 && !selectedLesson.equals("Lesson 10")) {
			showMasterLessonDialog();
		}
		else {
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			// store selected song title for the game activity
			BaseLessonActivity.selectedSongName = selectedItem;

			// The static `PianoSelector.touchSelected` flag picks the target: the touch game when
			// set, otherwise the MIDI game.
			Intent intentPT = null;

			if(PianoSelector.touchSelected) {
				intentPT = new Intent(
						LessonsSongs.this, AndroidBandGame.class);
			}
			else {
				intentPT = new Intent(
						LessonsSongs.this, AndroidBandGameMidi.class);
			}
			// just send an empty extra
			intentPT.putExtra("isLoadLessonsSong", "");

			startActivity(intentPT);
			// Finishing removes the list from the back stack once the game activity is started.
			finish();
		}
	}

	// Show Master Lesson Dialog
	private void showMasterLessonDialog() {
		AlertDialog.Builder builder; 
		// The themed `AlertDialog.Builder` constructor exists only from API 11, so older devices
		// get the default theme.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
		} 
		else {
			builder = new AlertDialog.Builder(this);
		}

		// Setting Dialog Title
		builder.setTitle(resources.getString(R.string.master_lessons));

		// Setting Dialog Message
		builder.setMessage(resources.getString(R.string.master_lessons_info));

		// Setting Positive "Ok" Button
		builder.setPositiveButton(resources.getString(R.string.ok),new DialogInterface.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(DialogInterface dialog,int which) {
				// OK sends the user into the same game activity choice as `playLesson`, with the
				// "mustLearn" extra instead of a song, and closes this list.
				Intent intent = null;
				if(PianoSelector.touchSelected) {
					intent = new Intent(LessonsSongs.this, AndroidBandGame.class);
				}
				else {
					intent = new Intent(LessonsSongs.this, AndroidBandGameMidi.class);
				}
				intent.putExtra("mustLearn", "");
				startActivity(intent);
				finish();
			}
		});

		// Showing Alert Message
		builder.show();
	} 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Both back branches start a new activity and finish this one; restarting `LessonsSongs`
		// itself rebuilds the unfiltered list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// if a search is active, the full song list will be
			// displayed on back key
			if (searchActive) {

				Intent intentBack = new Intent(LessonsSongs.this, LessonsSongs.class);
				startActivity(intentBack);
				finish();		
			}
			// if no search is active, learn menu will be displayed on back key
			else {
				startActivity(new Intent(LessonsSongs.this, LearnMenuActivity.class));
				finish();
			}
		}
		return super.onKeyDown(keyCode, e);
	}


	/**
	 * Builds one item per title with the lesson label at the same index; `lessonNames` must have
	 * at least as many entries as `songTitles`, or this loop throws.
	 */
	private void populateSongList() {

		songItems.clear();

		for (int i = 0; i < songTitles.length; i++) {

			songItems.add(new LessonItem(getApplicationContext(), songTitles[i], lessonNames[i]));
		}
		// The listener looks up `songItems` at click time, so after a filter the position refers
		// to the filtered entry, not the original index.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// The placeholder added when nothing matches is recognised by its localized title
				// and does nothing when tapped.
				if(!songItems.get(pos).getTitle().equals(resources.getString(R.string.no_match))) {

					playLesson(songItems.get(pos).getTitle(), songItems.get(pos).getSubtitle());
				}

			}
		});
	}

	/**
	 * Marks search active, so back then reloads the full list, and rebuilds `songItems` in place
	 * before notifying the adapter.
	 */
	private void filterSongs(String filterString) {

		searchActive = true;

		songItems.clear();

		for (int i = 0; i < songTitles.length; i++) {

			// The match is a case-insensitive substring test on the title or on the string stored
			// in `prefs` under that title as key. Lowercasing uses the default locale that
			// `applyStoredLocale` set, so "twinkle" matches "Twinkle Twinkle Little Star".
			if(songTitles[i].toLowerCase(Locale.getDefault()).contains(filterString.toLowerCase(Locale.getDefault())) || 
				prefs.getString(songTitles[i]).toLowerCase(Locale.getDefault()).contains(filterString.toLowerCase(Locale.getDefault()))) {
				songItems.add(new LessonItem(getApplicationContext(), songTitles[i], lessonNames[i]));
			}
		}
		// An empty result shows one placeholder row with an empty subtitle instead of a blank
		// list.
		if(songItems.size() == 0) {
			songItems.add(new LessonItem(getApplicationContext(), resources.getString(R.string.no_match), ""));
		}

		songAdapter.notifyDataSetChanged();
	}


	// menu
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The item ids 1–8 given here are the values `onOptionsItemSelected` switches on; changing
		// one means changing its case too.
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, resources.getString(R.string.talking_cat));
		menu.add(0, 2, 0, resources.getString(R.string.perfect_piano));
		menu.add(0, 3, 0, resources.getString(R.string.talking_baby));
		menu.add(0, 4, 0, resources.getString(R.string.talking_parrot));
		menu.add(0, 5, 0, resources.getString(R.string.get_pro));
		menu.add(0, 6, 0, resources.getString(R.string.talking_monkey));
		menu.add(0, 7, 0, resources.getString(R.string.rate));
		menu.add(0, 8, 0, resources.getString(R.string.more_apps));
		return true;
	}

	// check selection
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		super.onOptionsItemSelected(item);

		// Each known id opens a store page through an ACTION_VIEW intent and reports the item
		// handled; any other id returns false.
		switch (item.getItemId()) {
			case 1:
				// talking cat
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.example.talkingcatdeluxe")));
				return true;
			case 2:
				// perfect piano
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.example.perfectpiano")));
				return true;
			case 3:
				// talking boy
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.example.talkingboydeluxe")));
				return true;
			case 4:
				// talking parrot
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.example.talkingparrotdeluxe")));
				return true;
			case 5:
				// music hero pro
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.example.musicheropro")));
				return true;
			case 6:
				// talking monkey
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.example.talkingmonkeydeluxe")));
				return true;
			case 7:
				// rate
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.example.musichero")));
				return true;
			case 8:
				// more apps
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/search?q=pub:Example Studio")));
				return true;
		}
		return false;
	}


	// check network connection
	public boolean isNetworkAvailable() {
		// Counts a network that is still connecting as available, and reports false when there is
		// no active network.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}


	// bind ad view
	private void bindAppInstallAd(NativeAppInstallAd nativeAppInstallAd,
								  NativeAppInstallAdView adView) {

		// The headline is bound in its own try; if it fails, the cast further down throws and the
		// whole ad falls back to a banner.
		try {
			// headline view
			// set the headline view
			adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		}
		catch (Exception e) {

		}

		// Any exception while binding the remaining assets switches to the banner fallback, so a
		// malformed ad does not leave a half-filled view.
		try {
			// set other ad assets
			adView.setBodyView(adView.findViewById(R.id.appinstall_body));
			adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
			adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
			adView.setPriceView(adView.findViewById(R.id.appinstall_price));
			adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
			adView.setStoreView(adView.findViewById(R.id.appinstall_store));

			// populate the app install ad view
			// populate the views with the ad's assets
			((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
			((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
			((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
			// icon View
			try {
				((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon()
						.getDrawable());
			}
			catch (Exception e) {

			}
			// price view
			if (nativeAppInstallAd.getPrice() == null) {
				// Missing price, store or rating hides its view with INVISIBLE, keeping its space
				// so the ad layout does not shift.
				adView.getPriceView().setVisibility(View.INVISIBLE);
			}
			else {
				adView.getPriceView().setVisibility(View.VISIBLE);
				((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
			}
			// store view
			if (nativeAppInstallAd.getStore() == null) {
				adView.getStoreView().setVisibility(View.INVISIBLE);
			}
			else {
				adView.getStoreView().setVisibility(View.VISIBLE);
				((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
			}
			// star rating view
			if (nativeAppInstallAd.getStarRating() == null) {
				adView.getStarRatingView().setVisibility(View.INVISIBLE);
			}
			else {
				((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd
						.getStarRating().floatValue());
				adView.getStarRatingView().setVisibility(View.VISIBLE);
			}
			// Registering the ad comes last, after every asset view is filled.
			adView.setNativeAd(nativeAppInstallAd);
		}
		catch (Exception e) {
			e.printStackTrace();
			// loading banner ad if native ad fails
			loadBannerAd();
		}
	}

	private void bindContentAd(NativeContentAd nativeContentAd,
							   NativeContentAdView adView) {

		// Same pattern as the app-install binding: headline first in its own try, then the rest
		// with a banner fallback on any exception.
		try {
			// headline view
			// set the headline view
			adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
		}
		catch (Exception e) {

		}

		try {
			// set other ad assets
			adView.setImageView(adView.findViewById(R.id.contentad_image));
			adView.setBodyView(adView.findViewById(R.id.contentad_body));
			adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
			adView.setLogoView(adView.findViewById(R.id.contentad_logo));
			adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

			// populate the content ad view
			// populate the views with the ad's assets
			((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
			((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
			((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
			((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
			// image view
			List<NativeAd.Image> images = nativeContentAd.getImages();
			// Only the first image is displayed; with no images the image view is left as
			// inflated.
			if (images.size() > 0) {
				((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
			}
			// try to load first logo if there is one
			NativeAd.Image logo = nativeContentAd.getLogo();
			// logo view
			if (logo == null) {
				adView.getLogoView().setVisibility(View.INVISIBLE);
			}
			else {
				((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
				adView.getLogoView().setVisibility(View.VISIBLE);
			}
			adView.setNativeAd(nativeContentAd);
		}
		catch (Exception e) {
			// loading banner ad if native ad fails
			loadBannerAd();

			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh loader for the native unit, requesting app-install ads, content ads or both.
	 * It replaces `adLoader` and starts a request at once. Loaded ads are bound and swapped into
	 * the placeholder, and failures run the fallback chain below.
	 */
	private void loadAds(boolean appInstallAd, boolean contentAd) {

		AdLoader.Builder builder = new AdLoader.Builder(this, "ADMOB_NATIVE_AD_UNIT_ID");

		if(appInstallAd) {
			builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
				@Override
				public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {

					NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);

					// inflate the content of the view with the app install ad
					bindAppInstallAd(nativeAppInstallAd, adView);

					// Add the app install ad view to the FrameLayout placeholder
					adPlaceholder.removeAllViews();
					adPlaceholder.addView(adView);
				}
			});
		}
		if(contentAd) {
			builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
				@Override
				public void onContentAdLoaded(NativeContentAd contentAd) {

					FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);

					NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.ad_content, null);

					bindContentAd(contentAd, adView);

					frameLayout.removeAllViews();
					frameLayout.addView(adView);
				}
			});
		}
		adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The placeholder is shown only on a successful load, undoing the GONE set on
				// failure.
				super.onAdLoaded();
				// showing placeholder
				adPlaceholder.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// reloading ads
				adLoader.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				// hiding placeholder on ad fail
				adPlaceholder.setVisibility(View.GONE);

				// Without a network, the app-install request is retried immediately and the
				// counter is not advanced.
				if(!isNetworkAvailable()) {
					loadAds(true, false);
				}
				else {
					// With a network, failures alternate ad types: count 0 tries content, 1
					// app-install, 2 content, 3 app-install, each time adding 1; at count 4 a
					// banner is requested instead.
					if(adFailCount == 0) {

						loadAds(false, true);
						++adFailCount;
					}
					else if(adFailCount == 1) {
						loadAds(true, false);
						++adFailCount;
					}
					else if(adFailCount == 2) {

						loadAds(false, true);
						++adFailCount;
					}
					else if(adFailCount == 3) {
						loadAds(true, false);
						++adFailCount;
					}
					else if(adFailCount == 4) {
						// The counter stays at 4 here, so the banner listener starts its own
						// retries from 4.
						loadBannerAd();
					}
				}
			}
		}).build();

		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Inflates a new banner view on each call, replacing `bannerAdView`, and requests an ad right
	 * away.
	 */
	private void loadBannerAd()
	{
		bannerAdView = (AdView)getLayoutInflater().inflate(R.layout.ad_adview, null);

		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAdView.loadAd(adRequest);
		bannerAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				bannerAdView.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Banner failures retry the banner and raise the count, so from 4 the first
				// failure retries and makes it 5. The next failure resets it to 0 and restarts the
				// native chain with app-install.
				if(adFailCount == 5) {
					adFailCount = 0;
					loadAds(true, false);
				}
				else {
					bannerAdView.loadAd(new AdRequest.Builder().build());
					++adFailCount;
				}
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// A loaded banner replaces whatever the placeholder held and makes the placeholder
				// visible.
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
				frameLayout.removeAllViews();
				frameLayout.addView(bannerAdView);
				frameLayout.setVisibility(View.VISIBLE);
			}
		});
	}


	// For setting locale
	@Override
	protected void attachBaseContext(Context newBase) {
		// The wrapped context is built before the activity's resources are first used, so every
		// string and layout loads in the stored language.
		super.attachBaseContext(applyStoredLocale(newBase));
	}

	/**
	 * Uses the "prefLanguage" value, falling back to the device language, and also sets the JVM
	 * default locale that `filterSongs` relies on for lowercasing.
	 */
	private Context applyStoredLocale(Context c)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
		String language = preferences.getString("prefLanguage", MainMenuActivity.getDeviceLanguage(c));

		Locale newLocale = new Locale(language);
		Locale.setDefault(newLocale);

		// Android N and later get a new configuration context; older versions update the existing
		// resources in place.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? createLocaleContext(c, newLocale) : createLegacyLocaleContext(c, newLocale);
	}

	@TargetApi(Build.VERSION_CODES.N)
	private Context createLocaleContext(Context context, Locale locale)
	{
		// The configuration is changed on a copy-based context created from it, so the returned
		// context carries the new locale.
		Configuration configuration = context.getResources().getConfiguration();
		configuration.setLocale(locale);
		return context.createConfigurationContext(configuration);
	}

	private Context createLegacyLocaleContext(Context context, Locale locale)
	{
		// Before N the locale is written into the shared `Resources` directly, and the same
		// context is returned.
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return context;
	}
}
