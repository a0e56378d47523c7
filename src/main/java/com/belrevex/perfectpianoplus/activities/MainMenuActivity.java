/*
 * Runs the app's main menu: it sets the locale, builds the menu, shows ads and prompts the user,
 * and hands off to the other screens. attachBaseContext applies the stored language before
 * onCreate runs. onCreate then either jumps straight to a song picker (when the "isGame" extra
 * arrived and this is not the first launch) or inflates the menu, wires every tile to onClick, and
 * starts the native-ad chain. The ad loaders, the banner fallback and their listeners all share
 * adFailureCount and the adContainer/titleView pair. Launch counters in default SharedPreferences
 * decide when the rate, like and phone-state dialogs appear. Results come back through
 * onActivityResult (request codes 1 and 144) and onRequestPermissionsResult (222 and 225).
 */
package com.belrevex.perfectpianoplus.activities;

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
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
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

import com.game.framework.impl.BaseLessonActivity;
import com.alarmclock.AlarmDBHelper;
import com.alarmclock.AlarmManagerHelper;
import com.alarmclock.AlarmModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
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

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/*
 * Main Menu activity
 * Hosts the advertisement logic
 */
public class MainMenuActivity extends Activity implements OnClickListener {

    enum ColorTheme {
        violet, blue, violet2
    }

    AdView adView;
    ColorTheme theme = ColorTheme.violet;
    /**
     * Looked up in onCreate after the early return. titleView is toggled by the ad listeners: GONE
     * while an ad is on screen, INVISIBLE after a load failure.
     */
    TextView titleView, coinsView,  learnView, gameView, leaderboardView, magicKeysView, recordingsView, settingsView, moreView, likeFacebookView, followTwitterView;
    Resources resources;
    RelativeLayout parentLayout;
    FrameLayout adContainer;
    HorizontalScrollView horizontalScroll;
    Animation fadeAnimation;
    /**
     * Used by the dialog buttons to show an interstitial only some of the time; it is created in
     * onCreate after the early-return branch.
     */
    Random random;
    /**
     * In-memory copies of prefFBLikeCounter, prefRateCounter and prefReqPhoneStateCounter, read
     * and then written back with one more on each launch that does not show the matching dialog.
     */
    int fbLikeCounter, rateCounter, phoneStateCounter;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The static flag is cleared on every menu launch and set again only when the intent
        // carries "isGame", so a stale true from an earlier screen cannot trigger the song picker.
        AndroidBandGame.pianoRecorderEnabled = false;
        // Runs before the first-launch and early-return branches, so the shortcut check happens on
        // every path through onCreate.
        addShortcutIfNeeded();
        try {
            // An intent carrying "isLesson" takes this empty branch, so it never sets the recorder
            // flag even if "isGame" is present too.
            if(getIntent().hasExtra("isLesson")){
            }else if(getIntent().hasExtra("isGame")){
                 AndroidBandGame.pianoRecorderEnabled = true;
                 // Removing the extra from this activity's own intent means a later read of
                 // getIntent in this instance no longer sees "isGame".
                 getIntent().removeExtra("isGame");
            }
        } catch (Exception e1) {

        }

        // Default preferences hold the first-launch flag, the prompt counters, the keep-screen-on
        // and shortcut settings, and the chosen language.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        //obfuscate a just-in-time key for first-time user
        if (preferences.getBoolean("isFirstTime", true)) {
            // The key is stored before the flag is committed as false; if the process dies between
            // the two, the key is generated again on the next launch.
            storeInitialKey();
            preferences.edit().putBoolean("isFirstTime", false).commit();
        } else {
            // pianoRecorderEnabled is true here only when the "isGame" extra was present. On a first
            // launch the key setup runs instead, the menu opens and sound stays on.
            if (AndroidBandGame.pianoRecorderEnabled) {

                 // Cleared before leaving so that the menu opened later from onActivityResult does
                 // not take this branch a second time.
                 AndroidBandGame.pianoRecorderEnabled = false;
                Intent in = new Intent(this, GameSongs.class);
                in.putExtra("fromNoti", "");
                startActivityForResult(in, 1);
                // Returning here skips setContentView, so the views, resources and random stay
                // unset; onActivityResult for request code 1 recovers by starting a fresh
                // MainMenuActivity.
                return;
            }
        }

        random = new Random();
        resources = getResources();
        setContentView(R.layout.main_menu);

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        // Both prompts build dialogs from resources and use random in their button handlers, so
        // they must come after the assignments just above.
        promptRateIfNeeded();

        promptFacebookLike();

        titleView = (TextView) findViewById(R.id.title);

        coinsView = (TextView) findViewById(R.id.coins);
        // getCoins yields 0 when the stored value is missing or not a number, and formatCoins adds
        // grouping separators, so 12345 shows as "12,345" in an English locale.
        coinsView.setText(formatCoins(getCoins(this)));

        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        horizontalScroll = (HorizontalScrollView) findViewById(R.id.hScrollView);
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_short);
        // Replaces whatever duration the fade_short resource declares with 1200 ms.
        fadeAnimation.setDuration(1200);

        final ScrollView scrollView = (ScrollView) findViewById(R.id.vScrollView);
        // Returning false lets the vertical ScrollView keep handling its own touches normally.
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });

        // Forwards finger movement on the horizontal strip to both axes, so a diagonal drag also
        // scrolls the outer vertical ScrollView. Each MOVE scrolls by the gap between the previous
        // and current point. For example, previous x=300, y=500 and current x=280, y=520 give
        // dx=20 and dy=-20, scrolling the strip 20 px right and the page 20 px up. Returning false
        // still lets the HorizontalScrollView process the event itself.
        horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            private boolean dragging = false;
            private float startX, startY, currentX, currentY;

            public boolean onTouch(View v, MotionEvent event) {

                currentX = event.getX();
                currentY = event.getY();
                // Computed before the switch from the last stored point; positive values mean the
                // finger moved left or up since the previous event.
                int dx = (int) (startX - currentX);
                int dy = (int) (startY - currentY);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // On release, the delta from the last MOVE is applied once more before
                        // dragging resets.
                        if (dragging) {
                            scrollView.scrollBy(0, dy);
                            horizontalScroll.scrollBy(dx, 0);
                        }
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (dragging) {
                            scrollView.scrollBy(0, dy);
                            horizontalScroll.scrollBy(dx, 0);
                        } else {
                            // The first MOVE of a gesture only arms dragging, because
                            // startX/startY still hold the previous gesture's last point and
                            // scrolling by that gap would jump.
                            dragging = true;
                        }
                        // Update values.
                        startX = currentX;
                        // Storing the current point makes each scroll incremental rather than
                        // measured from the gesture's start.
                        startY = currentY;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        learnView = (TextView) findViewById(R.id.learn);
        gameView = (TextView) findViewById(R.id.game);
        leaderboardView = (TextView) findViewById(R.id.leaderboard);
        magicKeysView = (TextView) findViewById(R.id.magic_keys);
        settingsView = (TextView) findViewById(R.id.settings);
        // The label joins two separate string resources, so it follows whatever locale
        // attachBaseContext set.
        settingsView.setText(resources.getString(R.string.settings) + " & " + resources.getString(R.string.help));
        recordingsView = (TextView) findViewById(R.id.recordings);
        moreView = (TextView) findViewById(R.id.more);
        likeFacebookView = (TextView) findViewById(R.id.like_fb);
        followTwitterView = (TextView) findViewById(R.id.follow_twitter);

        learnView.setOnClickListener(this);
        gameView.setOnClickListener(this);
        leaderboardView.setOnClickListener(this);
        magicKeysView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        recordingsView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        likeFacebookView.setOnClickListener(this);
        followTwitterView.setOnClickListener(this);
        // The speech icon and the language tile share one action, as do the coin count and the
        // coin icon; see onClick.
        findViewById(R.id.speech_icon).setOnClickListener(this);
        findViewById(R.id.language).setOnClickListener(this);
        coinsView.setOnClickListener(this);
        findViewById(R.id.coins_icon).setOnClickListener(this);


        // The key comes from Preferences.readStartFlag. When the stored "sini" value equals
        // "daabi", no interstitial is created, the coin widgets are hidden and no native ads are
        // requested.
        EncryptedPreferences encryptedPrefs = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
        if (!encryptedPrefs.getString("sini").equals("daabi")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            // The interstitial is loaded once per menu creation. Dialog buttons read the field at
            // click time, so prompts shown before this line can still display it if it has
            // finished loading.
            interstitialAd.loadAd(adRequest);
        } else {
            coinsView.setVisibility(View.GONE);
            findViewById(R.id.coins_icon).setVisibility(View.GONE);
        }




        // Starting at 0 makes the first native failure switch to a content ad; see
        // onAdFailedToLoad in loadAds.
        adFailureCount = 0;
        adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        if (!encryptedPrefs.getString("sini").equals("daabi")) {
            // The chain begins with an app-install native ad only.
            loadAds(true, false);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeping the screen on is the default unless the user turned prefKeepScreenOn off.
        boolean prefKeepOn = preferences.getBoolean("prefKeepScreenOn", true);
        if (prefKeepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        // Runs on every menu build; the method itself skips creation when a matching enabled alarm
        // already exists.
        setupEveningBriefAlarm();

        // Only on API 23 and later, and only while READ_PHONE_STATE is not granted, does this
        // count toward the phone-state dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                maybePromptPhoneState();
            }
        }

    }

    private void openLanguageSelector() {
        Intent intent = new Intent(this, SelectLanguage.class);
        // Request code 144: a RESULT_OK reply restarts the menu so that attachBaseContext applies
        // the new language.
        startActivityForResult(intent, 144);
    }

    private void openStore() {
        startActivity(new Intent(this, Store.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // adView is set only by loadBannerAd, so it stays null unless the native chain fell
        // through to a banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * The "screen" extra tells PianoSelector which mode to open ("learn", "magic_freestyle" or
     * "magicgame"). The menu finishes, so Back from the selector does not return here.
     */
    private void openPianoSelector(String screen) {
        Intent intent = new Intent(this, PianoSelector.class);
        intent.putExtra("screen", screen);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speech_icon:
                openLanguageSelector();
                break;
            case R.id.language:
                openLanguageSelector();
                break;
            case R.id.coins:
                openStore();
                break;
            case R.id.coins_icon:
                openStore();
                break;
            case R.id.learn:
                // On API 23 and later, Learn needs both storage permissions. Missing either one
                // triggers a request with code 225, and onRequestPermissionsResult opens Learn
                // afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    requestStoragePermissions();
                } else {
                    openPianoSelector("learn");
                }
                break;
            case R.id.magic_keys:
                openPianoSelector("magic_freestyle");
                break;
            case R.id.game:
                openPianoSelector("magicgame");
                break;
            case R.id.leaderboard:
                // Leaderboard and settings finish the menu, while recordings and the external
                // links leave it on the back stack.
                startActivity(new Intent(this, GMSActivity.class));
                finish();
                break;
            case R.id.recordings:
                startActivity(new Intent(this, PianoRecsActivity.class));
                break;
            case R.id.settings:
                startActivity(new Intent(this, Preferences.class));
                finish();
                break;

            case R.id.more:
                // External pages open through ACTION_VIEW with no explicit target, so the system
                // picks a browser or app for the link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudios")));
                break;
            case R.id.like_fb:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudios")));
                break;
            case R.id.follow_twitter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/examplestudios")));
                break;
            default:
                break;
        }
    }

    private InterstitialAd interstitialAd;

    /**
     * Does nothing when the interstitial was never created (the "daabi" case) or has not finished
     * loading.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back stops the default finish; the activity then closes only through the exit
        // dialog's positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= 11) {
            builder = new AlertDialog.Builder(MainMenuActivity.this, R.style.MyDialogTheme);
        } else {
            builder = new AlertDialog.Builder(MainMenuActivity.this);
        }
        builder.setTitle(resources.getString(R.string.exit_title));
        builder.setMessage(resources.getString(R.string.really_exit));

        builder.setPositiveButton(resources.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // nextInt(3)==0 gives a one-in-three chance. finish runs right after show, whether
                // or not an ad appeared.
                if (random.nextInt(3) == 0) {
                    showInterstitialAd();
                }

                finish();
            }
        });
        builder.setNegativeButton(resources.getString(R.string.keep_playing_exit), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Staying in the app shows an interstitial one time in five.
                if (random.nextInt(5) == 0) {
                    showInterstitialAd();
                }
            }
        });

        // A fresh EncryptedPreferences is read so that the Go Pro button appears only while ads
        // are active.
        final EncryptedPreferences encryptedPrefs = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
        String sini = encryptedPrefs.getString("sini");
        if (!sini.equals("daabi")) {
            builder.setNeutralButton(resources.getString(R.string.go_pro), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openStore();
                }
            });
        }
        builder.show();
    }

    /**
     * Counts a connecting network as available, which is looser than isOnline; this one drives the
     * ad retry logic.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Shared by the native-ad chain (0 to 4) and the banner listener (4 to 5, then back to 0), so
     * both parts of the fallback agree on the current step.
     */
    int adFailureCount;


    /**
     * The headline is registered in its own try so that a failure there does not skip the rest.
     * Any exception in the main block abandons this native ad and falls back to a banner. A
     * failing icon is ignored.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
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

            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            try {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } catch (Exception e) {

            }
            // INVISIBLE rather than GONE keeps the price slot's space, so the layout does not
            // shift when the price is missing.
            if (nativeAppInstallAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
            }

            if (nativeAppInstallAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
            }
            if (nativeAppInstallAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAppInstallAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // setNativeAd comes last, after every asset view has been registered and filled.
            adView.setNativeAd(nativeAppInstallAd);
        } catch (Exception e) {
            loadBannerAd();

            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the app-install version: the headline is set in its own try, and any other
     * failure switches to the banner fallback.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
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

            ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
            ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

            List<NativeAd.Image> images = nativeContentAd.getImages();

            // Only the first image is shown; an empty list leaves the image view as inflated.
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }

            NativeAd.Image logoImage = nativeContentAd.getLogo();

            if (logoImage == null) {
                adView.getLogoView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                adView.getLogoView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(nativeContentAd);
        } catch (Exception e) {
            loadBannerAd();

            e.printStackTrace();
        }
    }


    AdLoader adLoader;
    private void loadAds(boolean loadAdInstall, boolean loadContent) {
        // A new loader is built on every call, and the adLoader field is replaced, so retries
        // never reuse an old builder configuration.
        final AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        if (loadAdInstall) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // Inflated with no parent and added after clearing the container, so only one
                    // ad view is ever in the placeholder.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.ad_app_install_black, null);
                    populateAppInstallAdView(appInstallAd, adView);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            });
        }

        if (loadContent) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    // Show the content ad.
                    FrameLayout frameLayout =
                            (FrameLayout) findViewById(R.id.fl_adplaceholder);


                    // Looks up the placeholder again instead of using adContainer; it is the same
                    // view id.
                    NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.ad_content_blue, null);
                    populateContentAdView(contentAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }

        // One listener serves whichever formats were requested on this call.
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
                // Removing the title from layout gives its space to the visible ad.
                titleView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // When the user returns from an ad, the same loader requests a replacement.
                adLoader.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failure trace with a network present: count 0 requests a content ad (count 1),
                // then an install ad (2), content (3), install (4). At 4 the chain calls
                // loadBannerAd without incrementing, and the banner listener takes over the count.
                // With no network, an install ad is retried and the count stays unchanged.
                adContainer.setVisibility(View.GONE);
                titleView.setVisibility(View.INVISIBLE);
                // Alternate between ad formats, falling back to a banner after repeated failures.
          if (!isNetworkAvailable()) {
                    loadAds(true, false);
                } else {
                    if (adFailureCount == 0 || adFailureCount == 2) {
                        loadAds(false, true);
                        adFailureCount++;
                    } else if (adFailureCount == 1 || adFailureCount == 3) {
                        loadAds(true, false);
                        adFailureCount++;
                    } else if (adFailureCount == 4) {
                        loadBannerAd();
                    }
                }
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The banner is loaded before its listener is attached, and the listener is set right after.
     * Its failures continue the shared count: arriving at 4, the first failure retries and makes
     * it 5, and the next failure resets it to 0 and restarts the native chain with an install ad.
     */
    private void loadBannerAd() {
        adView = (AdView) getLayoutInflater().inflate(R.layout.ad_adview, null);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After the user returns from a banner click, a fresh banner request keeps the
                // slot filled.
                adView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                 if (adFailureCount == 5) {
                    adFailureCount = 0;
                    loadAds(true, false);
                } else {
                    adView.loadAd(new AdRequest.Builder().build());
                    adFailureCount++;
                    titleView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The banner replaces any native ad only once it has actually loaded.
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                frameLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the song picker started from the early-return branch of onCreate; 144
        // is the language selector.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // With RESULT_OK but no "songName" extra, nothing is started and this instance
                // stays open without a layout.
                if (data.hasExtra("songName")) {
                    BaseLessonActivity.selectedSongName = data.getExtras().getString("songName");
                    // PianoSelector.touchSelected chooses the touch game or the MIDI game for the
                    // picked song.
                    Intent in = new Intent(this, PianoSelector.touchSelected ? AndroidBandGame.class : AndroidBandGameMidi.class);
                    in.putExtra("isLoadGame", "");
                    startActivity(in);
                    finish();
                }
            } else if (requestCode == 144) {
                // Restarting rebuilds every string and resource under the locale that
                // attachBaseContext reads from prefLanguage.
                startActivity(new Intent(this, MainMenuActivity.class));
                finish();
            }
        } else if (requestCode == 1) {
            // No song picked: onCreate returned before setContentView, so the menu is opened anew.
            startActivity(new Intent(this, MainMenuActivity.class));
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so every resource the activity later loads comes
        // from the locale-wrapped context.
        super.attachBaseContext(wrapWithLocale(base));
    }


    private Context wrapWithLocale(Context base) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        // Falls back to the device's current language when no choice is stored; a stored code such
        // as "de" becomes new Locale("de").
        String lang = prefs.getString("prefLanguage", getDeviceLanguage(base));

        Locale locale = new Locale(lang);
        // Setting the JVM-wide default also changes default-locale formatting such as the
        // DecimalFormat in formatCoins, so 1234 shows as "1.234" under "de".
        Locale.setDefault(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContext(base, locale);
        }
        return updateLocaleLegacy(base, locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context createLocalizedContext(Context base, Locale locale) {
        // On API 24 and later the configuration is copied into a new context; on older versions
        // updateLocaleLegacy changes the shared Resources in place and returns the same context.
        Configuration config = base.getResources().getConfiguration();
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    private Context updateLocaleLegacy(Context base, Locale locale) {
        Resources res = base.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return base;
    }

    /**
     * Skipped entirely when "isFbOfferAvailable" is "false". Otherwise each launch below 3 adds
     * one to the counter. At 3 or more, when online, the dialog shows without incrementing, so it
     * returns on every online launch until a button resets the counter. "No" sets it to 0, so the
     * dialog comes back on the fourth launch after that.
     */
    private void promptFacebookLike() {
        EncryptedPreferences encryptedPrefs = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
        String fblike = encryptedPrefs.getString("isFbOfferAvailable");
        if (fblike.equals("false")) {
        } else {
            fbLikeCounter = PreferenceManager.getDefaultSharedPreferences(this).getInt("prefFBLikeCounter", 0);
            if (fbLikeCounter >= 3 && isOnline()) {
                showFacebookLikeDialog();
            } else {
                PreferenceManager.getDefaultSharedPreferences(MainMenuActivity.this).edit().putInt("prefFBLikeCounter", ++fbLikeCounter).commit();
            }
        }
    }

    private void showFacebookLikeDialog() {
        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= 11) {
            builder = new AlertDialog.Builder(MainMenuActivity.this, R.style.MyDialogTheme);
        } else {
            builder = new AlertDialog.Builder(MainMenuActivity.this);
        }
        builder.setTitle(resources.getString(R.string.like_us));
        builder.setMessage(resources.getString(R.string.like_us_on_fb));
        builder.setIcon(R.drawable.fb);
        builder.setPositiveButton(resources.getString(R.string.yes_why), new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudios")));
                // -200 means 203 further launches of counting before the threshold of 3 is reached
                // again.
                PreferenceManager.getDefaultSharedPreferences(MainMenuActivity.this).edit().putInt("prefFBLikeCounter", -200).commit();
            }
        });
        builder.setNegativeButton(resources.getString(R.string.no_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreferenceManager.getDefaultSharedPreferences(MainMenuActivity.this).edit().putInt("prefFBLikeCounter", 0).commit();
                // Declining shows an interstitial one time in seven.
                if (random.nextInt(7) == 0) {
                    showInterstitialAd();
                }
            }
        });


        builder.show();
    }

    private void addShortcutIfNeeded() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefInstallShortcut", true)) {
            installShortcut();
        }
    }


    /**
     * Uses the launcher INSTALL_SHORTCUT broadcast with duplicates disallowed. The preference is
     * written false right after sending, so the shortcut is requested only once per install.
     */
    public void installShortcut() {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.drawable.ic_launcher));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), MainMenuActivity.class));

        sendBroadcast(shortcutIntent);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("prefInstallShortcut", false);
        editor.commit();
    }

    /**
     * Skipped when the encrypted "ratedToUnlock" value is "yes". Each launch below 10 adds one to
     * the counter. At 10 or more, when online, the dialog shows on every launch until a button
     * resets the counter. "No" sets it to 0, so the dialog comes back on the eleventh launch after
     * that.
     */
    private void promptRateIfNeeded() {
        EncryptedPreferences encryptedPrefs = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
        String rated = encryptedPrefs.getString("ratedToUnlock");
        if (rated.equals("yes")) {
        } else {
            rateCounter = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("prefRateCounter", 0);
            if (rateCounter >= 10 && isOnline()) {
                showRateDialog();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("prefRateCounter", ++rateCounter).commit();
            }
        }
    }

    private void showRateDialog() {
        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= 11) {
            builder = new AlertDialog.Builder(MainMenuActivity.this, R.style.MyDialogTheme);
        } else {
            builder = new AlertDialog.Builder(MainMenuActivity.this);
        }
        builder.setTitle(resources.getString(R.string.please_rate));
        builder.setMessage(resources.getString(R.string.hello_rate));

        builder.setPositiveButton(resources.getString(R.string.yes_why), new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.belrevex.perfectpianoplus")));
                // The "yes" branch records hasRatedLesson2 in default preferences, not
                // ratedToUnlock in the encrypted store, so it does not stop this prompt for good.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(
                        "hasRatedLesson2", true).commit();
                // -80 means 90 further launches before the counter reaches 10 again.
                PreferenceManager.getDefaultSharedPreferences(MainMenuActivity.this).edit().putInt("prefRateCounter", -80).commit();
            }
        });
        builder.setNegativeButton(resources.getString(R.string.no_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreferenceManager.getDefaultSharedPreferences(MainMenuActivity.this).edit().putInt("prefRateCounter", 0).commit();
                if (random.nextInt(5) == 0) {
                    showInterstitialAd();
                }
            }
        });


        builder.show();
    }

    /**
     * Unlike isNetworkAvailable, this requires a fully connected network; the rate and like
     * prompts use it so they only show when a link can open.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a passphrase from LearnMenuActivity's token strings, uses it to open the
     * "besiPreferencesStart" store, and saves a random AES-256 key there under "saafi". Each
     * replaceAll and substring acts on everything assembled so far, so reordering or changing any
     * step produces a different passphrase, and data stored under the old one can no longer be
     * read. Each substring(10) needs at least 10 characters at that point, or it throws outside
     * the try.
     */
    private void storeInitialKey() {
        String obsArr = "";
        String firstArr = LearnMenuActivity.token01;
        String secArr = LearnMenuActivity.token02;
        String thirdArr = LearnMenuActivity.token03;
        String fourArr = LearnMenuActivity.token04;


        obsArr += firstArr.concat(secArr).concat(thirdArr).concat(fourArr);
        // each replacement and the substring apply to everything assembled so far
        obsArr = obsArr.concat(LearnMenuActivity.token05).replaceAll("e", "3");
        obsArr = obsArr.concat(LearnMenuActivity.token06).replaceAll("3", "z");
        String sixArr = LearnMenuActivity.token07;
        obsArr = obsArr.concat(sixArr).substring(10);

        String sevArr = LearnMenuActivity.token08;
        obsArr = obsArr.concat(sevArr).replaceAll("a", "q");

        obsArr = obsArr.concat(LearnMenuActivity.token09);
        String triplet = "djz" + "z";
        obsArr += triplet;
        String fif = LearnMenuActivity.token10;
        obsArr += fif;
        String lastArr = LearnMenuActivity.token11;
        obsArr += lastArr.replaceAll("b", "").substring(10);

        EncryptedPreferences encryptedPrefsStart = new EncryptedPreferences(this, "besiPreferencesStart", obsArr, true);
        try {
            SecureRandom sr = new SecureRandom();
            KeyGenerator kg = KeyGenerator.getInstance("AES");
            kg.init(256, sr);
            SecretKey key = kg.generateKey();
            byte[] data = key.getEncoded();
            // Base64.DEFAULT wraps lines and ends the text with a newline, so code that reads this
            // value must decode with a matching flag.
            String myKey = Base64.encodeToString(data, Base64.DEFAULT);
            encryptedPrefsStart.putValue("saafi", myKey);
        } catch (Exception e) {
            e.printStackTrace();
            // If key generation fails, the stored value is the passphrase plus a fixed digit
            // string and a random number below 99999.
            encryptedPrefsStart.putValue("saafi", obsArr + "1098776543245" + new SecureRandom().nextInt(99999));
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 225 is the storage request from Learn. Only grantResults[0], the read permission,
        // decides success. When no rationale should be shown, for example after "don't ask again",
        // Learn opens anyway; otherwise the denial dialog offers a retry.
        if (requestCode == 225) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPianoSelector("learn");
            } else {
                boolean openAnyway = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    openAnyway = !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (openAnyway) {
                    openPianoSelector("learn");
                } else {
                    showPermissionDeniedDialog();
                }
            }
        } else if (requestCode == 222) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("prefReqPhoneStateCounter", -10).commit();
            }
        }
    }

    /**
     * Asks only on API 23 and later and only while the permission is still missing; the answer
     * arrives in onRequestPermissionsResult with code 222.
     */
    private void requestPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_PHONE_STATE}, 222);
            }
        }
    }


    /**
     * Requests both storage permissions together whenever either is missing; the result is handled
     * under code 225.
     */
    public void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 225);
            }
        }
    }


    /**
     * Retry asks again, while the negative button opens Learn without storage access. Any
     * exception while building the dialog is printed and swallowed, so the user simply stays on
     * the menu.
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
            builder.setPositiveButton(resources.getString(R.string.retry), new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestStoragePermissions();
                }
            });
            builder.setNegativeButton(resources.getString(R.string.am_sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openPianoSelector("learn");
                }
            });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Static so other screens can read the balance. It parses the encrypted "sika" string; a
     * missing or non-numeric value throws, is caught and yields 0.
     */
    public static int getCoins(Context context) {
        int sika = 0;
        try {
            EncryptedPreferences helper = new EncryptedPreferences(context, "besiPreferences", Preferences.readStartFlag(context), true);
            sika += Integer.parseInt(helper.getString("sika"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sika;
    }

    /**
     * On API 24 and later the first entry of the locale list is used, and on older versions the
     * single configuration locale.
     */
    public static String getDeviceLanguage(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            return context.getResources().getConfiguration().locale.getLanguage();
        }
    }


    /**
     * The pattern groups digits in threes, so 1234567 becomes "1,234,567" with the default
     * locale's separator; if formatting throws, the plain number is returned.
     */
    public static String formatCoins(int sika) {
        String s = "";
        try {
            s += new DecimalFormat("#,###,###").format(sika);
        } catch (Exception e) {
            s += sika;
        }
        return s;
    }

    /**
     * Ensures one enabled weekly alarm at 19:00 exists. A stored alarm counts only when its name
     * contains "Brief0432" and it is enabled, so a disabled match leads to a second alarm being
     * added. Existing alarms are cancelled before the insert, and setAlarms reschedules the full
     * list afterwards. Any failure is swallowed so the menu still opens.
     */
    private void setupEveningBriefAlarm() {
        try{
        boolean hasEveningBrief = false;
        AlarmDBHelper mAlarmList = new AlarmDBHelper(this);
        List<AlarmModel> list = mAlarmList.getAlarms();
        if (list != null) {
            for (AlarmModel existing : list) {
                if (existing.name.contains("Brief0432") && existing.enabled) {
                    hasEveningBrief = true;
                    break;
                }
            }
        }

        if (!hasEveningBrief) {
            AlarmModel alarm = new AlarmModel();
            alarm.minute = 0;
            alarm.hour = 19;
            alarm.name = "EveningBrief0432";
            alarm.repeatWeekly = true;
            // Indexes 0, 3, 5 and 6 are switched on and the rest off; their mapping to weekdays
            // lives in AlarmModel.
            alarm.setRepeatingDay(0, true);
            alarm.setRepeatingDay(1, false);
            alarm.setRepeatingDay(2, false);
            alarm.setRepeatingDay(3, true);
            alarm.setRepeatingDay(4, false);
            alarm.setRepeatingDay(5, true);
            alarm.setRepeatingDay(6, true);
            alarm.enabled = true;
            AlarmManagerHelper.cancelAlarms(this);
            mAlarmList.createAlarm(alarm);
            AlarmManagerHelper.setAlarms(this);
         }
        }catch(Exception e){

        }
    }


    /**
     * Each launch below 5 adds one to the counter. At 5 or more the explanation dialog shows on
     * every launch until a button resets the count or the permission is granted.
     */
    private void maybePromptPhoneState() {
        phoneStateCounter = PreferenceManager.getDefaultSharedPreferences(MainMenuActivity.this).getInt("prefReqPhoneStateCounter", 0);
        if (phoneStateCounter >= 5) {
            showPhoneStateDialog();
        } else {
            PreferenceManager.getDefaultSharedPreferences(MainMenuActivity.this).edit().putInt("prefReqPhoneStateCounter", ++phoneStateCounter).commit();
        }

    }

    private void showPhoneStateDialog() {
        AlertDialog.Builder builder;
        builder = (Build.VERSION.SDK_INT >= 11) ? new AlertDialog.Builder(this, R.style.MyDialogTheme) : new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(resources.getString(R.string.phone_state_why));
        builder.setPositiveButton(resources.getString(R.string.cont), new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Continuing does not change the counter; only a denial in
                // onRequestPermissionsResult sets it back to -10.
                requestPhoneStatePermission();

            }
        });
        builder.setNegativeButton(resources.getString(R.string.no_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining has the same effect as a denied request: -10 puts the next prompt 15
                // counted launches away.
                PreferenceManager.getDefaultSharedPreferences(MainMenuActivity.this).edit().putInt("prefReqPhoneStateCounter", -10).commit();
            }
        });


        builder.show();
    }


}
