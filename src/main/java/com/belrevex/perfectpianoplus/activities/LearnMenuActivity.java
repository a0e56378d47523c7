/*
 * Runs the learn menu screen: three entries that each leave for another screen, a coin counter
 * that opens the store, a language picker, and an ad area above the title. onCreate first builds
 * per-language speech folder paths, then, if online, starts BackgroundService when the chosen
 * language's speech pack is incomplete or when enough lessons have been started. Unless an
 * encrypted preference holds a fixed value, it loads ads, and native and banner ad failures drive
 * each other through the shared adFailureCount. The chosen language is applied in
 * attachBaseContext, and a successful language pick restarts the activity so the new locale takes
 * effect.
 */
package com.belrevex.perfectpianoplus.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.UnlockLesson;
import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.BackgroundService;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks for every tappable view itself through onClick, dispatching on the view id.
 */
public class LearnMenuActivity extends Activity implements View.OnClickListener {

	/**
	 * Shared between openLanguagePicker and onActivityResult; the result handler's parameter has
	 * the same name, so it reads this field through the class name.
	 */
	public static int requestCode = 146;

	// Fixed 20-character tokens
	public static String token01 = "gh9rdzwqozhep3gqeke5";
	public static String token02 = "eon33b608nc29l284tbd";
	public static String token03 = "l8zfii0xdilhdmhvaglw";
	public static String token04 = "gzkal37kpcvg2f4uew4r";
	public static String token05 = "6t0qnoxzenf4lo4fbywy";
	public static String token06 = "ibdlp3v1aej8iv9qe2sn";
	public static String token07 = "ocfnbtaoxv6rcbqc1zeb";
	public static String token08 = "5u1u1bess8421ja6d2lu";
	public static String token09 = "bjwoh6frmtm7nad3ieo8";
	public static String token10 = "0fmgn0bbm58hutevd6c7";
	public static String token11 = "uho5wa6kclnow81ur7aw";
	public static String token12 = "nx737yvr57lk217sieyr";
	public static String token13 = "3mtj92fhdbphwdojp3mk";
	public static String token14 = "ze5r1ffddvvhgp9fffwa";
	public static String token15 = "oicloslbyvfer4xddb80";
	public static String token16 = "iqjekzkeusbvi19iw3p9";
	public static String token17 = "ai80hmvti6ca5oczuiu1";
	public static String token18 = "zjxbz8p3z6mhovb2ose3";
	public static String token19 = "i37101g9tw6mz4pz8crh";
	public static String token20 = "cjy7w1jt61wl4aj1j4su";
	public static String token21 = "bsu31yihw1066g4obi72";
	public static String token22 = "d9z9z9s42ktjqbjs4pdt";
	public static String token23 = "yb8pllayakrsrgatv1dp";
	public static String token24 = "nw5bathhqp8lfxni4bdj";
	public static String token25 = "rlyhzje291zkj67fywg5";
	public static String token26 = "zwuyik5v26hldbljm6gb";

	/**
	 * Hidden with GONE while an ad is shown and made INVISIBLE when a load fails, so the ad and
	 * the title share the same screen area.
	 */
	TextView titleView;
	Resources resources;
	TextView learnButton;
	TextView songsButton;
	TextView progressButton;
	TextView coinsView;
	HorizontalScrollView horizontalScroll;
	RelativeLayout parentLayout;
	ColorTheme colorTheme = ColorTheme.violet;
	Animation fadeAnimation;


	private InterstitialAd interstitialAd;

	/**
	 * Created only by showAdView, so it stays null until the native ad chain falls back to a
	 * banner; onDestroy checks for that.
	 */
	AdView bannerAdView;
	/**
	 * Holds whichever ad view loaded last; each successful load replaces its children, so only one
	 * ad is shown at a time.
	 */
	FrameLayout adPlaceholder;
	/**
	 * Replaced on every loadNativeAd call; the native onAdClosed handler reloads through this
	 * field, so it reuses the most recently built loader.
	 */
	AdLoader adLoader;
	/**
	 * Counts failures across both ad chains: native failures at 0 and 2 try content ads, at 1 and
	 * 3 try app-install ads, and at 4 switch to the banner; banner failures raise it to 5 and then
	 * reset it to 0.
	 */
	int adFailureCount;

	/**
	 * Relative folder parts appended to a storage root; the speechPath fields hold the full paths
	 * and must be set before hasLanguagePack reads them.
	 */
	String speechSuffixEn, speechSuffixFr, speechSuffixEs, speechSuffixId, speechSuffixPt, speechSuffixRu;
	String speechPathEn, speechPathEs, speechPathFr, speechPathId, speechPathPt, speechPathRu;

	/**
	 * Three theme values; the colorTheme field starts as violet.
	 */
	enum ColorTheme {
		violet, blue, violet2
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle paramBundle) {
		// Window features have to be requested before any content view is set, so this comes
		// before setContentView.
		requestWindowFeature(1);
		super.onCreate(paramBundle);
		resources = getResources();
		setContentView(R.layout.learn_menu);

		titleView = (TextView) findViewById(R.id.title);
		coinsView = (TextView) findViewById(R.id.coins);
		coinsView.setText(MainMenuActivity.formatCoins(MainMenuActivity.getCoins(this)));

		learnButton = (TextView) findViewById(R.id.learn);
		songsButton = (TextView) findViewById(R.id.songs);
		progressButton = (TextView) findViewById(R.id.progress);
		learnButton.setOnClickListener(this);
		songsButton.setOnClickListener(this);
		progressButton.setOnClickListener(this);

		parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);

		horizontalScroll = (HorizontalScrollView) findViewById(R.id.hScrollView);

		findViewById(R.id.speech_icon).setOnClickListener(this);
		findViewById(R.id.language).setOnClickListener(this);

		coinsView.setOnClickListener(this);
		findViewById(R.id.coins_icon).setOnClickListener(this);

		// Path building and the service checks share one try with an empty catch, so a failure
		// there never stops the rest of onCreate from setting up the screen.
		try {

			initSpeechDirectories();

			// Trace: offline does nothing; online with the pack incomplete starts the service (on
			// Android M and later only if both storage permissions are already granted, since none
			// are requested here); online with the pack complete starts it only once
			// prefLessonsStarted reaches 9, and the default of 1 keeps it off until then.
			if (isNetworkAvailable()) {
				if (!hasLanguagePack()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
								checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
							startService(new Intent(this, BackgroundService.class));
						}
					} else {
						startService(new Intent(this, BackgroundService.class));
					}
				} else if (PreferenceManager.getDefaultSharedPreferences(this).getInt("prefLessonsStarted", 1) >= 9) {
					startService(new Intent(this, BackgroundService.class));
				}
			}

		} catch (Exception ex) {
		}

		// Returns false so the vertical scroll view handles its own touches unchanged.
		final ScrollView scrollView = (ScrollView) findViewById(R.id.vScrollView);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent motionEvent) {
				return false;
			}
		});

		// Lets one finger pan both scroll views: each move after the first scrolls the vertical
		// view by the Y delta and the horizontal view by the X delta. Example: the previous point
		// is (100, 200) and the new one is (90, 230), giving xStep 10 and yStep -30, so the
		// content scrolls 10 right and 30 up.
		horizontalScroll.setOnTouchListener(new View.OnTouchListener() {

			float startX, startY, lastX, lastY;
			boolean dragging = false;
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The deltas are taken against the start point saved by the previous move, so each
				// step only covers the distance since the last event.
				lastX = event.getX();
				lastY = event.getY();

				int xStep = (int) (startX - lastX);
				int yStep = (int) (startY - lastY);
				switch (event.getAction()) {
					// Applies the last delta if a drag was active, then clears the flag so the
					// next gesture has to arm again.
					case MotionEvent.ACTION_UP:
						if (dragging) {
							scrollView.scrollBy(0, yStep);
							horizontalScroll.scrollBy(xStep, 0);
						}
						dragging = false;
						break;

					// The start point is not reset here, so it still holds the previous gesture's
					// last position; that is why the first move below only arms dragging and
					// records a fresh start.
					case MotionEvent.ACTION_DOWN:

						break;

					case MotionEvent.ACTION_MOVE:
						if (dragging) {

							scrollView.scrollBy(0, yStep);
							horizontalScroll.scrollBy(xStep, 0);

						} else {
							dragging = true;
						}
						startX = lastX;
						startY = lastY;
						break;
					default:
				}
				// Returning false leaves the event unconsumed, so the horizontal view's own
				// scrolling still runs on top of the manual scrollBy calls.
				return false;
			}
		});

		// The duration from the animation resource is replaced with 1200 ms right after loading.
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_short);
		fadeAnimation.setDuration(1200L);

		// Opened with a flag read by Preferences.readStartFlag; when the stored "sini" string
		// equals the literal, no ads are created and the coin counter and its icon are hidden.
		EncryptedPreferences enc = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
		if (!enc.getString("sini").equals("daabi")) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_ID");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		} else {
			coinsView.setVisibility(View.GONE);
			findViewById(R.id.coins_icon).setVisibility(View.GONE);
		}

		adFailureCount = 0;
		adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

		// The same preference check gates native ads; the first request asks only for the
		// app-install kind.
		if (!enc.getString("sini").equals("daabi")) {
			loadNativeAd(true, false);
		}

		// Ad loading is asynchronous, so this runs before any callback; the placeholder stays
		// hidden until an onAdLoaded handler makes it visible.
		adPlaceholder.setVisibility(View.GONE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The screen stays on unless the user turned the preference off, because the default when
		// it is absent is true.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefKeepScreenOn", true)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Only present if showAdView ran.
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Started for a result so that onActivityResult can rebuild this screen in the newly chosen
	 * language.
	 */
	private void openLanguagePicker() {
		Intent chooser = new Intent(this, SelectLanguage.class);
		startActivityForResult(chooser, requestCode);
	}

	@Override
	public void onClick(View v) {
		// The speech icon and the language label both open the picker, and the coin count and coin
		// icon both open the store; the three menu entries finish this activity after starting the
		// next one, so it is not left on the back stack.
		switch (v.getId()) {
			case R.id.speech_icon:
				openLanguagePicker();
				break;
			case R.id.language:
				openLanguagePicker();
				break;
			case R.id.coins:
				openStore();
				break;
			case R.id.coins_icon:
				openStore();
				break;
			case R.id.learn:
				startActivity(new Intent(this, LessonsMenuActivity.class));
				finish();
				break;
			case R.id.songs:
				startActivity(new Intent(this, LessonsSongs.class));
				finish();
				break;
			case R.id.progress:
				Intent prog;
				// PianoSelector.touchSelected picks which of the two game activities opens the
				// progress view.
				if (PianoSelector.touchSelected) {

					prog = new Intent(this, AndroidBandGame.class);

				} else {
					prog = new Intent(this, AndroidBandGameMidi.class);
				}
				// The extra carries an empty string, so the receiver can only rely on the key
				// being present.
				prog.putExtra("isProgress", "");
				startActivity(prog);
				finish();
				break;
		}
	}

	private void openStore() {
		startActivity(new Intent(this, Store.class));
	}


	/**
	 * Back returns to the main menu and finishes this screen, and every key, back included, still
	 * reaches the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				startActivity(new Intent(this, MainMenuActivity.class));
				finish();
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * True while a network is connected or still connecting; with no active network it returns
	 * false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	/**
	 * The headline binding has its own try, so a failure there does not skip the other assets; any
	 * later exception prints the trace and falls back to a banner through showAdView.
	 */
	private void populateAppInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView adView) {
		try {
			adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		} catch (Exception e) {
		}
		try {
			adView.setBodyView(adView.findViewById(R.id.appinstall_body));
			adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
			adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
			adView.setPriceView(adView.findViewById(R.id.appinstall_price));
			adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
			adView.setStoreView(adView.findViewById(R.id.appinstall_store));

			((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
			((TextView) adView.getBodyView()).setText(ad.getBody());
			((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
			// A missing or failing icon is ignored here, so it does not trigger the banner
			// fallback.
			try {
				((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
			} catch (Exception e) {
			}

			// Optional assets are hidden when missing.
			if (ad.getPrice() == null) {
				// INVISIBLE keeps the view's layout space, so the ad layout does not shift when
				// price, store or rating is absent.
				adView.getPriceView().setVisibility(View.INVISIBLE);
			} else {
				adView.getPriceView().setVisibility(View.VISIBLE);
				((TextView) adView.getPriceView()).setText(ad.getPrice());
			}

			if (ad.getStore() == null) {
				adView.getStoreView().setVisibility(View.INVISIBLE);
			} else {
				adView.getStoreView().setVisibility(View.VISIBLE);
				((TextView) adView.getStoreView()).setText(ad.getStore());
			}

			if (ad.getStarRating() == null) {
				adView.getStarRatingView().setVisibility(View.INVISIBLE);
			} else {
				((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
				adView.getStarRatingView().setVisibility(View.VISIBLE);
			}

			// Registered only after every asset view is bound and filled.
			adView.setNativeAd(ad);
		} catch (Exception e) {
			e.printStackTrace();
			showAdView();
		}
	}

	/**
	 * Same pattern as the app-install binder: the headline is bound separately, and any later
	 * exception falls back to a banner.
	 */
	private void populateContentAd(NativeContentAd ad, NativeContentAdView adView) {
		try {
			adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
		} catch (Exception e) {
		}

		try {
			adView.setImageView(adView.findViewById(R.id.contentad_image));
			adView.setBodyView(adView.findViewById(R.id.contentad_body));
			adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
			adView.setLogoView(adView.findViewById(R.id.contentad_logo));
			adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

			((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
			((TextView) adView.getBodyView()).setText(ad.getBody());
			((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
			((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());

			// Only the first image is shown; with an empty list the image view keeps its inflated
			// content.
			List<NativeAd.Image> images = ad.getImages();

			if (images.size() > 0) {
				((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
			}

			// A missing logo hides the logo view instead of failing the whole ad.
			NativeAd.Image logoImage = ad.getLogo();

			if (logoImage == null) {
				adView.getLogoView().setVisibility(View.INVISIBLE);
			} else {
				((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
				adView.getLogoView().setVisibility(View.VISIBLE);
			}

			//Assign native ad object to the native view.
			adView.setNativeAd(ad);
		} catch (Exception e) {
			showAdView();
			e.printStackTrace();
		}
	}


	/**
	 * Loads a native ad of the requested kinds; on failure it alternates the kinds
	 * and finally falls back to a banner ad.
	 */
	private void loadNativeAd(boolean appInstallAd, boolean contentAd) {

		// A new builder and loader are made on every call, and only the requested ad kinds get a
		// handler.
		AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/NATIVE_AD_UNIT_ID");

		// Inflates a fresh view for each loaded ad and replaces whatever the placeholder held.
		if (appInstallAd) {
			builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
				@Override
				public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
					NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
							.inflate(R.layout.ad_app_install_black, null);
					populateAppInstallAd(ad, adView);
					adPlaceholder.removeAllViews();
					adPlaceholder.addView(adView);
				}
			});
		}

		// Looks up the same placeholder by id rather than through the field; both refer to
		// fl_adplaceholder.
		if (contentAd) {
			builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
				@Override
				public void onContentAdLoaded(NativeContentAd ad) {
					FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
					NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
							.inflate(R.layout.ad_content_blue, null);
					populateContentAd(ad, adView);
					frameLayout.removeAllViews();
					frameLayout.addView(adView);
				}
			});
		}

		// One listener covers both kinds: a load shows the placeholder and removes the title from
		// the layout, and a closed ad triggers a new request on the current loader.
		adLoader = builder.withAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adPlaceholder.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				adLoader.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorcode) {
				// The ad area is hidden and the title made INVISIBLE, so the space stays reserved
				// while another request runs.
				adPlaceholder.setVisibility(View.GONE);
				titleView.setVisibility(View.INVISIBLE);

				// The flag is set when the network is unavailable and only skips the counting
				// branch, so offline failures retry the app-install kind immediately without
				// advancing adFailureCount.
				boolean connected = false;
				if (!isNetworkAvailable()) {
					loadNativeAd(true, false);
					connected = true;
				}

				if (!connected) {
					// Trace while online: count 0 tries content and becomes 1, 1 tries app-install
					// and becomes 2, 2 tries content and becomes 3, 3 tries app-install and
					// becomes 4, and 4 hands off to the banner without incrementing.
					if (adFailureCount == 0 || adFailureCount == 2) {
						loadNativeAd(false, true);
						adFailureCount++;
					} else {
						if (adFailureCount == 1 || adFailureCount == 3) {
							loadNativeAd(true, false);
							adFailureCount++;
						} else {
							if (adFailureCount == 4) {
								showAdView();
							}
						}
					}
				}
			}
		}).build();

		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Inflates a new banner on every call and loads it right away; the view is added to the
	 * placeholder only from onAdLoaded.
	 */
	private void showAdView() {
		bannerAdView = (AdView) getLayoutInflater().inflate(R.layout.ad_adview, null);
		AdRequest request = new AdRequest.Builder().build();
		bannerAdView.loadAd(request);

		bannerAdView.setAdListener(new AdListener() {

			// A closed banner reloads itself in the same view.
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				bannerAdView.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorcode) {
				super.onAdFailedToLoad(errorcode);

				// Picks up the count left at 4 by the native chain: the first banner failure
				// reloads and sets 5, and the next one resets to 0 and restarts native loading
				// with the app-install kind.
				if (adFailureCount == 5) {
					adFailureCount = 0;
					loadNativeAd(true, false);
				} else {
					bannerAdView.loadAd(new AdRequest.Builder().build());
					adFailureCount++;
					titleView.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Replaces any native ad view with the banner, then shows the area and removes the
				// title from the layout.
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
				frameLayout.removeAllViews();
				frameLayout.addView(bannerAdView);
				frameLayout.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Runs before onCreate, so every resource looked up while building the layout already uses the
	 * chosen language.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(wrapLocale(newBase));
	}

	/**
	 * This function change the app's locale
	 *
	 * @param context Base context from where this function is called
	 * @return Context with the new locale
	 */
	@SuppressWarnings("deprecation")
	private Context wrapLocale(Context context) {
		// Get the chosen language, defaulting to the device language
		String lang = PreferenceManager.getDefaultSharedPreferences(context).
				getString("prefLanguage", MainMenuActivity.getDeviceLanguage(context));

		//Set the new language
		Locale setupLocale = new Locale(lang);
		// This changes the default locale for the whole process, not just for this activity, which
		// affects any later locale-dependent formatting.
		Locale.setDefault(setupLocale);

		// From Android N a new configured context is returned; older versions update the existing
		// Resources in place and return the same context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return createLocalizedContext(context, setupLocale);
		} else {
			return updateLegacyLocale(context, setupLocale);
		}
	}

	/**
	 * Sets the locale on the configuration and builds a context whose resources use it.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	private Context createLocalizedContext(Context context, Locale setupLocale) {
		Configuration configuration = context.getResources().getConfiguration();
		configuration.setLocale(setupLocale);
		return context.createConfigurationContext(configuration);
	}

	/**
	 * Pre-N path, which writes the locale field directly and pushes the configuration into the
	 * shared Resources.
	 */
	@SuppressWarnings("deprecation")
	private Context updateLegacyLocale(Context context, Locale setupLocale) {
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = setupLocale;

		resources.updateConfiguration(configuration, resources.getDisplayMetrics());

		return context;
	}

	/**
	 * Only an OK result for the language request restarts the screen, so attachBaseContext runs
	 * again with the new language; a cancelled pick leaves the screen as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == LearnMenuActivity.requestCode) {
				startActivity(new Intent(this, LearnMenuActivity.class));
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns true only when the two download checks for the chosen language both pass on that
	 * language's speech path; each language uses its own downloader class.
	 */
	private boolean hasLanguagePack() {

		boolean has = false;
		String language = PreferenceManager.getDefaultSharedPreferences(this).getString("prefLanguage", MainMenuActivity.getDeviceLanguage(this));
		// A language code outside these six leaves has as false, so for example "de" counts as
		// missing a pack and, when online, lets onCreate start the service.
		switch (language) {
			case "en":
				has = (AudioDownloader.isFolderFull(speechPathEn) && (AudioDownloader.isInfoDownloaded(speechPathEn)));
				break;
			case "fr":
				has = (LessonDownloader.areTutorialsDownloaded(speechPathFr) && LessonDownloader.isLessonInfoDownloaded(speechPathFr));
				break;
			case "es":
				has = (SpanishSpeechDownloader.hasAllListOne(speechPathEs) && SpanishSpeechDownloader.isListTwoDownloaded(speechPathEs));
				break;
			case "pt":
				has = (LessonDownloader3.hasEnoughFiles(speechPathPt) && LessonDownloader3.isInfoPresent(speechPathPt));
				break;
			case "id":
				has = (LessonDownloader2.isTutorialDownloaded(speechPathId) && LessonDownloader2.isCategoryDownloaded(speechPathId));
				break;
			case "ru":
				has = (LessonDownloader4.isMainTracksDownloaded(speechPathRu) && LessonDownloader4.isLessonInfoDownloaded(speechPathRu));
				break;
		}

		return has;
	}

	private void initSpeechDirectories() {
		//build the speech folder paths, preferring the external volumes
		try {
			// From KitKat on, the folders go under the app's own Android/data/<package> directory;
			// before that they sit directly under the storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				speechSuffixEn = "/Android/data/" + getPackageName() + "/RPT/.Speech/";
				speechSuffixFr = "/Android/data/" + getPackageName() + "/RPT/.SpeechFrn/";
				speechSuffixEs = "/Android/data/" + getPackageName() + "/RPT/.SpeechSpa/";
				speechSuffixId = "/Android/data/" + getPackageName() + "/RPT/.SpeechIndo/";
				speechSuffixPt = "/Android/data/" + getPackageName() + "/RPT/.SpeechPt/";
				speechSuffixRu = "/Android/data/" + getPackageName() + "/RPT/.SpeechRuss/";
			} else {
				speechSuffixEn = "/RPT/.Speech/";
				speechSuffixFr = "/RPT/.SpeechFrn/";
				speechSuffixEs = "/RPT/.SpeechSpa/";
				speechSuffixId = "/RPT/.SpeechIndo/";
				speechSuffixPt = "/RPT/.SpeechPt/";
				speechSuffixRu = "/RPT/.SpeechRuss/";
			}

			// The volume strings are appended one after another, and the result is used as a
			// single prefix.
			StringBuilder externalVolumesSB = new StringBuilder();
			for (String volume : UnlockLesson.findExternalVolumes()) {
				externalVolumesSB.append(volume);
			}
			String externalVolumes = externalVolumesSB.toString();

			// The joined string is used only if it is non-empty, contains a slash and has no ']';
			// otherwise the primary external storage directory is the root. Example: one volume
			// "/mnt/sdcard2" gives "/mnt/sdcard2/Android/data/<package>/RPT/.Speech/" for English.
			if (!externalVolumes.equals("") && externalVolumes.contains("/") && !externalVolumes.contains("]")) {
				speechPathEn = externalVolumes + speechSuffixEn;
				speechPathFr = externalVolumes + speechSuffixFr;
				speechPathEs = externalVolumes + speechSuffixEs;
				speechPathId = externalVolumes + speechSuffixId;
				speechPathPt = externalVolumes + speechSuffixPt;
				speechPathRu = externalVolumes + speechSuffixRu;
			} else {

				speechPathEn = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixEn;
				speechPathFr = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixFr;
				speechPathEs = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixEs;
				speechPathId = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixId;
				speechPathPt = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixPt;
				speechPathRu = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixRu;
			}

		} catch (Exception e) {

			// If anything above throws, all six paths fall back to the primary external storage
			// root.
			speechPathEn = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixEn;
			speechPathFr = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixFr;
			speechPathEs = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixEs;
			speechPathId = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixId;
			speechPathPt = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixPt;
			speechPathRu = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixRu;
		}

		// For each language, a null path is replaced with the primary-storage path, the folder is
		// created if it is missing, and if it still does not exist the primary-storage path is
		// used and created instead.
		try {
			//make sure the speech folders all actually exist
			if (speechPathEn == null)
				speechPathEn = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixEn;
			File f1 = new File(speechPathEn);
			if (f1 != null && !f1.exists())
				f1.mkdirs();
			// The path is kept even if this second creation also fails, so later checks may see a
			// folder that does not exist.
			if (f1 == null || !f1.exists()) {
				speechPathEn = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixEn;
				f1 = new File(speechPathEn);
				if (f1 != null && !f1.exists())
					f1.mkdirs();
			}

			if (speechPathFr == null)
				speechPathFr = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixFr;
			f1 = new File(speechPathFr);
			if (f1 != null && !f1.exists())
				f1.mkdirs();
			if (f1 == null || !f1.exists()) {
				speechPathFr = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixFr;
				f1 = new File(speechPathFr);
				if (f1 != null && !f1.exists())
					f1.mkdirs();
			}

			if (speechPathEs == null)
				speechPathEs = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixEs;
			f1 = new File(speechPathEs);
			if (f1 != null && !f1.exists())
				f1.mkdirs();
			if (f1 == null || !f1.exists()) {
				speechPathEs = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixEs;
				f1 = new File(speechPathEs);
				if (f1 != null && !f1.exists())
					f1.mkdirs();
			}

			if (speechPathId == null)
				speechPathId = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixId;
			f1 = new File(speechPathId);
			if (f1 != null && !f1.exists())
				f1.mkdirs();
			if (f1 == null || !f1.exists()) {
				speechPathId = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixId;
				f1 = new File(speechPathId);
				if (f1 != null && !f1.exists())
					f1.mkdirs();
			}

			if (speechPathPt == null)
				speechPathPt = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixPt;
			f1 = new File(speechPathPt);
			if (f1 != null && !f1.exists())
				f1.mkdirs();
			if (f1 == null || !f1.exists()) {
				speechPathPt = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixPt;
				f1 = new File(speechPathPt);
				if (f1 != null && !f1.exists())
					f1.mkdirs();
			}

			if (speechPathRu == null)
				speechPathRu = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixRu;
			f1 = new File(speechPathRu);
			if (f1 != null && !f1.exists())
				f1.mkdirs();
			if (f1 == null || !f1.exists()) {
				speechPathRu = Environment.getExternalStorageDirectory().getAbsolutePath() + speechSuffixRu;
				f1 = new File(speechPathRu);
				if (f1 != null && !f1.exists())
					f1.mkdirs();
			}
		} catch (Exception ex) {
			// Folder creation errors are only printed, and the paths stay as last assigned.
			ex.printStackTrace();
		}
	}

}
